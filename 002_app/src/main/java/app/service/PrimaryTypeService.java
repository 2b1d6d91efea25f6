package app.service;

/**
 * The requirement types: requirements, use cases, actors and business rules.
 */
public class PrimaryTypeService extends TypeService {

    public PrimaryTypeService() {
        super("Requirement Elements", "Requirement", "UseCase", "Actor", "BusinessRule");
    }
}
