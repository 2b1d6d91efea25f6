/*
 * Files a diagram under the project's impact-analysis model, creating that model once and storing
 * its id on the project. Work runs inside the project's database context, bound and begun first.
 * It scans the repository's Model elements for the stored id. When no id is stored or none
 * matches, it creates a new Model named with the translated "Impact Analysis" text and saves its
 * id on the project. It then creates a child Model titled after the diagram and adds the diagram
 * as its sub-diagram.
 */
package app.diagram;

import java.sql.SQLException;
import java.util.Iterator;

import app.i18n.Translator;
import app.util.Logger2;
import app.workitem.transit.MetaModelProxy;
import app.model.ModelNode;
import app.workitem.transit.ModelRepository;
import app.project.Project;
import app.storage.ModelContext;
import app.storage.SessionUtil;

public class ImpactAnalysisCreator {

    public void addToImpactAnalysis(final Project project, final Diagram diagram) {
        ModelContext dbContext = null;
        if (project != null) {
            dbContext = project.getDbProject();
        }
        try {
            // A failed bind or begin is only logged; the lookup and creation below still run.
            if (dbContext != null) {
                try {
                    SessionUtil.bind(dbContext);
                    dbContext.begin();
                } catch (SQLException e) {
                    Logger2.error(e);
                }
            }

            ModelRepository modelRepository = project.getProjectModel();
            ModelNode model = null;
            String id = project.getImpactModelId();
            if (id != null && id.length() > 0) {
                Iterator impactAnalysisModels = modelRepository.getElements("Model");
                if (impactAnalysisModels != null) {
                    // Stops at the first Model whose proxy id equals the stored id; a stored id
                    // that matches nothing leads to a fresh model.
                    while (model == null && impactAnalysisModels.hasNext()) {
                        MetaModelProxy metaModelProxy = (MetaModelProxy) impactAnalysisModels.next();
                        if (id.equals(metaModelProxy.getId())) {
                            model = (ModelNode) metaModelProxy.getMetaModelElement();
                        }
                    }
                }
            }
            if (model == null) {
                model = (ModelNode) modelRepository.createElement("Model", true);
                model.setNameForCreate(Translator.getInstance().translate("Impact Analysis"));
                // Allow this to be found again
                project.setImpactModelId(model.getId());
            }

            model.createChild("Model", diagram.getTitle()).addSubDiagram(diagram);
        } finally {
            // Ending the context in finally closes it even when lookup or creation throws; an
            // error on ending is only logged.
            if (dbContext != null) {
                try {
                    dbContext.end();
                } catch (SQLException e) {
                    Logger2.error(e);
                }
            }
        }
    }
}
