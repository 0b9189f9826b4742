/*
 * Completes a push-token request's task from the SDK's reply. A successful reply carrying a
 * PushTokenResult has its token saved through PushTokenStore and then becomes the task's result,
 * while anything else fails the task with an ApiException.
 */
package unnamed;

import android.content.Context;

import com.hihonor.push.framework.aidl.IMessageEntity;
import com.hihonor.push.framework.aidl.entity.PushTokenResult;
import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

public class PushTokenCallback extends PushRequestBase<PushTokenResult> {

    public PushTokenCallback(String requestId, IMessageEntity entity) {
        super(requestId, entity);
    }

    @Override
    public void onResult(ApiException apiException, Object o) {
        ApiException error = apiException;
        if (error == null) {
            // response error is null, build UNKNOWN error
            error = HonorPushErrorEnum.ERROR_UNKNOWN.toApiException();
        }

        // A success code without a PushTokenResult payload is turned into an internal error below
        // instead of completing the task with the wrong type.
        if (error.getErrorCode() == HonorPushErrorEnum.SUCCESS.getErrorCode()) {

            if (o instanceof PushTokenResult) {
                PushTokenResult result = (PushTokenResult) o;

                String pushToken = result.getPushToken();

                // A failure while storing the token is swallowed, so the caller still receives the
                // token.
                try {
                    Context context = AppContextHolder.instance.getContext();
                    PushTokenStore.instance.saveToken(context, pushToken);
                } catch (Exception ignored) {

                }

                taskSource.setResult(result);
                return;
            }
            error = HonorPushErrorEnum.ERROR_INTERNAL_ERROR.toApiException();
        }
        error.getErrorCode();

        taskSource.setException(error);
    }
}
