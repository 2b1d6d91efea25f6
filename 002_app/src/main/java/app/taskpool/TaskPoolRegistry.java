package app.taskpool;

import com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO;
import com.vp.vpserver.shared.tasifier.TmTaskPoolDTO;

/**
 * Where the colour editors of a legend keep the task pools a legend entry may name: a new pool is
 * added (its id, or zero or less when it was not added) and the pools are read back.
 */
public interface TaskPoolRegistry {

	int add(TmTaskPoolDTO taskPool);

	TmTaskPoolBasicDTO[] getAll();
}
