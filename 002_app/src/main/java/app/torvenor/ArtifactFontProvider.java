package app.torvenor;

import java.awt.Font;

import app.tabs.FontProvider;

/**
 * FontProvider for ArtifactTab, returning
 * the grid element font.
 */
class ArtifactFontProvider implements FontProvider {
  final ArtifactTab tab;

  ArtifactFontProvider(ArtifactTab tab) {
    this.tab = tab;
  }

  public Font getFont() {
    // element is non-null here because this provider is only set when it is.
    return tab.element.getTable().getFont();
  }
}
