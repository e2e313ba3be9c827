package com.ralsalia.hz.unionpay.plugin.ui;

/**
 * Shared values used when building the plugin UI.
 */
public final class UiConstants {

  /**
   * Static scale factors shared by every view; scale defaults to 1.0 while the others start at 0
   * until set.
   */
  public static float widthScale;
  public static float heightScale;
  public static float textScale;
  public static float scale = 1.0f;
  
  // preset security questions
  public static String[] questions = { "您的姓名是什么", "您的生日是什么", "您的职业是什么" };
}
