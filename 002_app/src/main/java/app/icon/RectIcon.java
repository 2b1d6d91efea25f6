/*
 * Paints a rectangle centered in the square icon, scaled on each axis by widthScale and
 * heightScale. Static builders stack such rectangles, letter labels and pen or arrow shapes into
 * LayeredIcon composites of PlacedIcon entries. The grid, column and row builders split the
 * unscaled size into quarters (sizep) and place each cell at sizep times its index plus half a
 * quarter. They start from a BlankIcon whose size is UI-scaled. The pen and arrow builders list a
 * black shape after a grid, at the same origin.
 */
package app.icon;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import javax.swing.Icon;

import app.util.UiScale;

public class RectIcon extends AbstractShapeIcon {

	private float widthScale;
	private float heightScale;

	public RectIcon(int size, float widthScale, float heightScale) {
		super(size);
		this.widthScale = widthScale;
		this.heightScale = heightScale;
	}

	public RectIcon(int size) {
		this(size,1,1);
	}

	/**
	 * Width and height are equal, so the two scales alone set the aspect. For a 16-pixel icon with
	 * scales 0.8 and 0.6, w = 12.8 and h = 9.6, so the rectangle starts at (1.6, 3.2).
	 */
	@Override
	protected Shape createShape() {

		int width = getIconWidth();
		int height = getIconHeight();

		float w = width * widthScale;
		float h = height * heightScale;

		return new Rectangle2D.Float((width - w) / 2, (height - h) / 2, w, h);
	}

	public static Icon createGridIcon(int size) {

		Palette palette = new Palette();

		// For size 16, sizep = 4 and offset = 2, so cells 0, 1 and 2 start at 2, 6 and 10. Integer
		// division makes sizep 0 for sizes below 4, and then every cell sits at the origin.
		int sizep = size / 4;
		int offset = sizep / 2;

		java.util.Collection map = new java.util.ArrayList();

		Icon blank = new BlankIcon(UiScale.getInstance().scale(size), UiScale.getInstance().scale(size));

		map.add(new PlacedIcon(blank, 0, 0));

		int gridY = 0;

		AbstractShapeIcon blue = new RectIcon(sizep, 0.8f,
				0.6f).setFill(palette.colorBlue);

		// The top row gets blue cells only in columns 1 and 2, and column 0 of that row stays
		// empty.
		for (int gridX = 1; gridX < 3; gridX++) {
			map.add(new PlacedIcon(blue, (sizep * gridX) + offset,
					(sizep * gridY) + offset));
		}

		// Lower rows: teal in the first column, green in the others

		for (gridY = 1; gridY < 3; gridY++) {

			// New teal and green icons are made for each row, and one green instance fills both
			// columns 1 and 2 of that row.
			AbstractShapeIcon teal = new RectIcon(sizep,
					0.8f, 0.6f).setFill(palette.colorTeal);

			AbstractShapeIcon green = new RectIcon(sizep,
					0.8f, 0.6f).setFill(palette.colorGreen);

			map.add(new PlacedIcon(teal, (sizep * 0) + offset, (sizep * gridY)
					+ offset));

			for (int gridX = 1; gridX < 3; gridX++) {

				map.add(new PlacedIcon(green, (sizep * gridX) + offset,
						(sizep * gridY) + offset));

			}

		}

		return new LayeredIcon((PlacedIcon[]) map
				.toArray(new PlacedIcon[map.size()]));

	}

	public static Icon createColumnIcon(int size) {

		Palette palette = new Palette();

		int sizep = size / 4;
		int offset = sizep / 2;

		java.util.Collection map = new java.util.ArrayList();

		Icon blank = new BlankIcon(UiScale.getInstance().scale(size), UiScale.getInstance().scale(size));

		map.add(new PlacedIcon(blank, 0, 0));

		AbstractShapeIcon blue = new RectIcon(sizep, 0.8f,
				0.6f).setFill(palette.colorBlue);

		// Three blue cells sit side by side at y = size/2 - sizep + offset, which is 6 for size
		// 16, the same y as grid row 1.
		for (int gridX = 0; gridX < 3; gridX++) {
			map.add(new PlacedIcon(blue, (sizep * gridX) + offset,
					(size / 2 - sizep) + offset));
		}

		return new LayeredIcon((PlacedIcon[]) map
				.toArray(new PlacedIcon[map.size()]));

	}

	public static Icon createRowIcon(int size) {

		Palette palette = new Palette();

		int sizep = size / 4;
		int offset = sizep / 2;

		java.util.Collection map = new java.util.ArrayList();

		Icon blank = new BlankIcon(UiScale.getInstance().scale(size), UiScale.getInstance().scale(size));

		map.add(new PlacedIcon(blank, 0, 0));

		AbstractShapeIcon blue = new RectIcon(sizep, 0.8f,
				0.6f).setFill(palette.colorTeal);
		// Three teal cells are stacked at x = size/2 - sizep + offset, which is 6 for size 16.
		for (int gridY = 0; gridY < 3; gridY++) {
			map.add(new PlacedIcon(blue, (size / 2 - sizep + offset),
					(sizep * gridY) + offset));
		}

		return new LayeredIcon((PlacedIcon[]) map
				.toArray(new PlacedIcon[map.size()]));

	}

	public static Icon createLetterWIcon(int size) {

		Palette palette = new Palette();

		Collection<PlacedIcon> map = new java.util.ArrayList<PlacedIcon>();

		NoteIcon noteIcon = new NoteIcon(size);

		NoteIcon abstractShapeIcon = noteIcon.withOutlineColor(
				java.awt.Color.gray).withFillColor(palette.colorGreen);

		map.add(new PlacedIcon(abstractShapeIcon, 0, 0));

		// The label gets (int)(0.75*size) and sits at (int)(0.125*size) on both axes, which leaves
		// equal margins at that size: for 16, size 12 at (2, 2).
		LabelIcon letterIcon = new LabelIcon("W", (int) (size * 0.75f));

		AbstractShapeIcon abstractShapeIcon2 = letterIcon
				.setOutline(java.awt.Color.white);

		map
				.add(new PlacedIcon(abstractShapeIcon2,
						(int) (size * 0.125f), (int) (size * 0.125f)));

		return new LayeredIcon(map.toArray(new PlacedIcon[map.size()]));

	}

	public static Icon createLetterFIcon(int size) {

		Palette palette = new Palette();

		Collection<PlacedIcon> map = new java.util.ArrayList<PlacedIcon>();

		NoteIcon noteIcon = new NoteIcon(size);

		NoteIcon abstractShapeIcon = noteIcon.withOutlineColor(
				java.awt.Color.gray).withFillColor(palette.colorLightGreen);

		map.add(new PlacedIcon(abstractShapeIcon, 0, 0));

		LabelIcon letterIcon = new LabelIcon("F", (int) (size * 0.75f));

		AbstractShapeIcon abstractShapeIcon2 = letterIcon
				.setOutline(java.awt.Color.white);

		map
				.add(new PlacedIcon(abstractShapeIcon2,
						(int) (size * 0.125f), (int) (size * 0.125f)));

		return new LayeredIcon(map.toArray(new PlacedIcon[map.size()]));

	}

	public static Icon createPenIcon(int size) {

		// The grid is rebuilt on every call, and the pen is listed after it at the same origin.
		Icon grid = RectIcon.createGridIcon(size);

		AbstractShapeIcon penIcon = new PenIcon(size).setOutline(Color.black)
				.setFill(Color.black);

		return new LayeredIcon(new PlacedIcon[] {
				new PlacedIcon(grid, 0, 0), new PlacedIcon(penIcon, 0, 0) });

	}

	public static Icon createBackArrowIcon(int size) {

		Icon grid = RectIcon.createGridIcon(size);

		AbstractShapeIcon penIcon = new BackArrowIcon(size).setOutline(
				Color.black).setFill(Color.black);

		return new LayeredIcon(new PlacedIcon[] {
				new PlacedIcon(grid, 0, 0), new PlacedIcon(penIcon, 0, 0) });

	}

	public static Icon createUpArrowIcon(int size) {

		Icon grid = RectIcon.createGridIcon(size);

		AbstractShapeIcon penIcon = new UpArrowIcon(size).setOutline(
				Color.black).setFill(Color.black);

		return new LayeredIcon(new PlacedIcon[] {
				new PlacedIcon(grid, 0, 0), new PlacedIcon(penIcon, 0, 0) });

	}

}
