/*
 * Holds an input field's size, margins and paddings in pixels, each a fixed value times
 * UiConstants.scale truncated to int; at scale 1.5 the width is 435 and the height 67, and the
 * paddings stay 0.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

final class InputDimens
{
  int height = (int)(45.0F * UiConstants.scale);
  int marginLeft = (int)(5.0F * UiConstants.scale);
  int marginTop = (int)(5.0F * UiConstants.scale);
  int paddingLeft = (int)(0.0F * UiConstants.scale);
  int paddingRight = (int)(0.0F * UiConstants.scale);
  int paddingTop = (int)(0.0F * UiConstants.scale);
  int width = (int)(290.0F * UiConstants.scale);

  private InputDimens(PasswordKeyboard paramPasswordKeyboard)
  {
  }

  InputDimens(PasswordKeyboard paramPasswordKeyboard, byte marker)
  {
    this(paramPasswordKeyboard);
  }
}
