/*
 * Defines a product group titled Smart Development Environment with a version, description, icon
 * and two colours, and overrides the text colour to white.
 */
package app.sde;

import java.awt.Color;

import app.installer.ProductGroup;
import app.util.Resources;

public class SmartDevelopmentEnvironment extends ProductGroup {

    public SmartDevelopmentEnvironment() {
        super("Smart Development Environment", "14.1",
            "Smart Development Environment integrates the award-winning modeling environment seamlessly with Eclipse / Visual Studio / Netbeans / IntelliJ IDEA, and supports code round-trip engineering between source code and class model.",
            Resources.getInstance().getIcon("icon/SDE32.png"),
            new Color(0x3e9c00), new Color(0x63da00));
    }

    @Override
    public Color getTextColor() {
        return Color.WHITE;
    }
}
