/*
 * Four fixed colors decoded from hex strings, held as instance fields on each Palette.
 */
package app.icon;

import java.awt.Color;

public class Palette {

	public final Color colorBlue = Color
			.decode("#3E70CA");

	public final Color colorTeal = Color
			.decode("#52ABC8");

	public final Color colorGreen = Color
			.decode("#9BBB58");

	public final Color colorLightGreen = Color
			.decode("#B7DC67");

}
