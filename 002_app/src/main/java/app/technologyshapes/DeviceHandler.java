package app.technologyshapes;

import app.shape.ShowOptionHandler;

/** The shape of a device in an imported web diagram: shown as its cell says (its diagram's showDeviceOption). */
public class DeviceHandler extends ShowOptionHandler {

    public DeviceHandler() {
        super("showDeviceOption");
    }
}
