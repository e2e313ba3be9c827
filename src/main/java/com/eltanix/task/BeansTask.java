/*
 * Fetches a bean response over HTTP on a background thread, parses it to a string and turns the
 * outcome into a what-100 handler message whose text the screen can show.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.parser2.RawStringParser;

final class BeansTask extends DialogAsyncTask {
    final AddressBookLoader owner;

    public BeansTask(AddressBookLoader loader, Activity context, String alertMessage) {
        super(context, null, false, alertMessage, true);
        this.owner = loader;
    }

    /**
     * Any exception, or a null body from presentBeans, yields null, which onPostExecute reports
     * with the error string.
     */
    private static String doBeans() {
        try {
            String body = HttpWorkFactory.getInstance().presentBeans();
            if (body != null) {
                return (String) new RawStringParser().parseResponse(body);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: "1" becomes the success resource string, any other non-null reply is passed through
     * unchanged, and null becomes the error resource; all three use what 100.
     */
    protected final void onPostExecute(String str) {
        super.onPostExecute(str);
        Message msg = new Message();
        if (str != null) {
            if (str.equals("1")) {
                msg.obj = AddressBookLoader.activity.getResources().getString(R.string.get_beans_succeed);
            } else {
                msg.obj = str;
            }
        } else {
            msg.obj = AddressBookLoader.activity.getResources().getString(R.string.get_beans_error);
        }
        msg.what = 100;
        AddressBookLoader.handler.sendMessage(msg);
    }

    protected final Object doInBackground(Object[] params) {
        return doBeans();
    }

    /**
     * Bridges the untyped AsyncTask callback to the String overload above.
     */
    protected final void onPostExecute(Object result) {
        onPostExecute((String) result);
    }
}
