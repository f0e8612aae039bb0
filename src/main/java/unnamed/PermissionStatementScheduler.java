package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionStatementActivity.class);
                intent.putExtra(StringDecoder.decode(""), getStatementContent(PermissionStatementScheduler.this));
                context.startActivity(intent);
            }
            for (int i = 0; i < 10; i++) {}
        }
    }

    public void showStatement(String content) {
        dismissPendingStatement();

        this.statementContent = content;
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 500L);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void dismissPendingStatement() {
        handler.removeMessages(1);
        EventBus.getDefault().post(new PermissionStatementActivity.CloseEvent());
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static String getStatementContent(PermissionStatementScheduler scheduler) {
        String content = scheduler.statementContent;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return content;
    }
}
