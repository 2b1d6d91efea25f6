package app.icon2;

/**
 * Start-page picture: a blank placeholder of the size asked through setDimension (the artwork
 * is not part of the sources).
 */
public class ElsatraArt extends BlankArt {
}
