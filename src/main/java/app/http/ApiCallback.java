/*
 * Default callback whose success, failure and finish handlers each only dismiss the LoadingUtil
 * indicator; subclasses that override without calling super skip that dismissal.
 */
package app.http;

import android.content.Context;

import com.quatatec.enter.Utils.LoadingUtil;

public class ApiCallback<T> extends BaseCallback<T> {

    @Override
    public void onSuccess(Context context, T response) {
        LoadingUtil.dismiss();
    }

    @Override
    public void onFailure(Context context, String code, String message) {
        LoadingUtil.dismiss();
    }

    @Override
    public void onFinish(Context context) {
        LoadingUtil.dismiss();
    }

}
