/*
 * Shows upload progress driven by events. The screen registers with the default EventBus in
 * onCreate and unregisters in onDestroy. Each GroupFileUploadEvent it receives replaces
 * file_name's text with the event's progress value.
 */
package net.fennotia.ziyoumao.ui.Aboutlvyou;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import net.fennotia.ziyoumao.R;
import net.fennotia.ziyoumao.base.ToolBarActivity;
import net.fennotia.ziyoumao.event.GroupFileUploadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FileUploadListActivity Class
 * 文件上传记录页面
 */
public class FileUploadListActivity extends ToolBarActivity {
    @BindView(R.id.file_name)
    TextView file_name;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_upload);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {

    }

    /**
     * MAIN delivery runs setText on the UI thread even when the event is posted from a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invitationEventBus(GroupFileUploadEvent GroupFileUploadEvent) {
        // The raw number is shown with no unit; for example, 42 is displayed as "42".
        file_name.setText(String.valueOf(GroupFileUploadEvent.getProgress()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and releases the bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }
}
