package app.torvenor;

import java.awt.Font;

import app.tabs.FontProvider;

/**
 * FontProvider for RoleTab, returning
 * the grid element font.
 */
class RoleFontProvider implements FontProvider {
  final RoleTab tab;

  RoleFontProvider(RoleTab tab) {
    this.tab = tab;
  }

  public Font getFont() {
    // element is non-null here because this provider is only set when it is.
    return tab.element.getTable().getFont();
  }
}
