/*
 * Shows a permission statement screen on the main thread after a 500 ms delay. Each new request
 * cancels any pending one and posts an EventBus close event for a screen that may already be open.
 * showStatement stores the text in a field that the handler reads only when the delayed message
 * fires, so the latest content wins.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xm.ark.standard.PermissionStatementActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 权限弹窗调度
 */
public class PermissionStatementScheduler {
    public Handler handler;

    public String statementContent;

    public PermissionStatementScheduler() {
        // The main looper makes the activity launch run on the UI thread, whichever thread calls
        // showStatement.
        handler = new StatementHandler(Looper.getMainLooper());

    }

    public class StatementHandler extends Handler {
        public StatementHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Context context = AppContextProvider.getContext();
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work even when the provided context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                // The content is read when the message fires, not when it was scheduled.
                intent.putExtra(StringDecoder.decode(""), getStatementContent(PermissionStatementScheduler.this));
                context.startActivity(intent);
            }
        }
    }

    public void showStatement(String content) {
        // Cancelling first means two quick calls give a single launch, carrying the second
        // content.
        dismissPendingStatement();

        this.statementContent = content;
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 500L);
    }

    public void dismissPendingStatement() {
        // The value 1 matches the message code that handleMessage acts on.
        handler.removeMessages(1);
        EventBus.getDefault().post(new PermissionStatementActivity.CloseEvent());
    }

    public static String getStatementContent(PermissionStatementScheduler scheduler) {
        String content = scheduler.statementContent;
        return content;
    }
}
