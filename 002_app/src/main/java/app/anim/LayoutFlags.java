/*
 * Holds three bit flags that can only be built through four factories: all three bits, none, the
 * lowest two together, or the middle bit alone. For example, ofFlags3 stores 0b011, so hasBit1 and
 * hasBit2 are true and hasBit4 is false. isEmpty is true only for ofNone.
 */
package app.anim;

class LayoutFlags {

	private static final int BIT_1 = 0b001;
	private static final int BIT_2 = 0b010;
	private static final int BIT_4 = 0b100;

	private final int bits;

	public static LayoutFlags ofAll() {

		return new LayoutFlags(BIT_1 | BIT_2 | BIT_4);
	}

	public static LayoutFlags ofNone() {

		return new LayoutFlags(0);
	}

	public static LayoutFlags ofFlags3() {

		return new LayoutFlags(BIT_1 | BIT_2);
	}

	public static LayoutFlags ofFlags2() {

		return new LayoutFlags(BIT_2);
	}

	private LayoutFlags(int flags) {

		bits = flags;
	}

	public boolean hasBit4() {

		return (bits & BIT_4) != 0;
	}

	public boolean hasBit2() {

		return (bits & BIT_2) != 0;
	}

	public boolean hasBit1() {

		return (bits & BIT_1) != 0;
	}

	public boolean isEmpty() {

		return !hasBit4() && !hasBit2() && !hasBit1();
	}
}
