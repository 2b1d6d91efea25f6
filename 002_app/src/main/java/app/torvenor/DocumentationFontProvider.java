package app.torvenor;

import java.awt.Font;

import app.tabs.FontProvider;

/**
 * FontProvider for DocumentationTab, returning
 * the grid element font.
 */
class DocumentationFontProvider implements FontProvider {
  final DocumentationTab tab;

  DocumentationFontProvider(DocumentationTab tab) {
    this.tab = tab;
  }

  public Font getFont() {
    // This is read on every call. element is non-null because this provider is only set when it
    // is.
    return tab.element.getTable().getFont();
  }
}
