/*
 * Login-name input filter that refuses a lone space inserted at position zero.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.text.InputFilter;
import android.text.Spanned;

final class MaxSpaceFilter
  implements InputFilter
{
  MaxSpaceFilter(PasswordResetForm paramPasswordResetForm)
  {
  }

  // rejects a space typed at the very start of the field
  @Override
  public final CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
  {
    // Returning the span of dest being replaced leaves the field unchanged, e.g. a space typed
    // before "abc" keeps "abc"; null lets any other edit through as typed.
    if ((paramInt3 == 0) && (paramCharSequence.toString().compareTo(" ") == 0))
      return paramSpanned.subSequence(paramInt3, paramInt4);
    return null;
  }
}
