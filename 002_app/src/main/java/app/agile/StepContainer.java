package app.agile;

import app.query.ItemQuery;
import app.storage.Database;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * An element whose steps the user-story database keeps: a use case, whose statements
 * (UxUseCaseStatement) belong to its row of UxUseCase (found by the element's id).
 */
public interface StepContainer extends ModelElement2 {

    /** The use case's row in its model's user-story database; null where the database keeps none. */
    default ItemQuery getStepSource() {
        ModelRepository repository = getModelRepository();
        Database storage = repository == null ? null : repository.getStorage();
        if (storage == null || storage.isClosed()) {
            return null;
        }
        try (java.sql.PreparedStatement s = storage.getConnection().prepareStatement("select VpId from UxUseCase where ModelId = ?")) {
            s.setString(1, getId());
            try (java.sql.ResultSet r = s.executeQuery()) {
                return r.next() ? new ItemQuery(storage, r.getInt(1), repository) : null;
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("The use cases cannot be read", e);
        }
    }
}
