package app.keys;

/** Tells which menu entry a mnemonic key stands for. */
public interface MnemonicResolver {

    boolean hasMnemonic(char mnemonic);

    /** The label of the entry the key is the mnemonic of; null for none. */
    String getMnemonicText(char mnemonic);
}
