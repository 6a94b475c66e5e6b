/*
 * Plain holder for one tab's title and two icon ids, returned unchanged through the
 * CustomTabEntity getters.
 */
package com.quatatec.enter.viewmodel.tab;

public class TabItemEntity implements CustomTabEntity{
  private String title;
  private int selectedIcon;
  private int unselectedIcon;

  /**
   * A title-only tab leaves both icon ids at 0, the int default.
   */
  public TabItemEntity(String title) {
    this.title = title;
  }

  public TabItemEntity(String title, int selectedIcon, int unselectedIcon) {
    this.title = title;
    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
  }

  @Override public String getTabTitle() {
    return title;
  }

  @Override public int getTabSelectedIcon() {
    return selectedIcon;
  }

  @Override public int getTabUnselectedIcon() {
    return unselectedIcon;
  }
}
