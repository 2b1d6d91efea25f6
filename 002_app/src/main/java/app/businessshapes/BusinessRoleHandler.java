package app.businessshapes;

import app.shape.ShowOptionHandler;

/** The shape of a business role in an imported web diagram: shown as its cell says (its diagram's showBusinessRoleOption). */
public class BusinessRoleHandler extends ShowOptionHandler {

    public BusinessRoleHandler() {
        super("showBusinessRoleOption");
    }
}
