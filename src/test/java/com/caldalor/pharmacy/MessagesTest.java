package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.activity.ChatMsgDYActivity;
import com.caldalor.pharmacy.activity.MFChatMsgsActivity;
import com.caldalor.pharmacy.activity.MFSFDetailsActivity;
import com.caldalor.pharmacy.activity.PaperPrescriptionShenFangActivity;
import com.caldalor.pharmacy.util.HelpUtils;

import org.junit.Before;
import org.junit.Test;

/** J27: the clerk's messages and the free edition's message centre (the system message: ChatTest). */
public class MessagesTest extends AppTest {

    /** HelpUtils' double-click guard is static and the clock restarts with each test: pin the guard to this test's clock. */
    @Before
    public void pinClickGuard() {
        HelpUtils.isFastClick();
    }

    /** Drags the list's refresh layout down past its header, as a finger does. */
    private static void pullDown(View refresh) {
        long t = SystemClock.uptimeMillis();
        float y = 50;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, 100, y, 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
            y += 300;
        }
    }

    private static String rowText(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        later(20);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.test_custom_message_tv)).getText().toString();
    }

    /**
     * J27: the clerk's list shows the newest 10 of its 12 messages, oldest on top; pulling down puts the 2
     * older ones above them; tapping a reviewed paper prescription opens its review screen.
     */
    @Test
    public void clerkMessagesPageAndOpenTheirScreens() {
        clerk();
        ChatMsgDYActivity a = launch(ChatMsgDYActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_chat_record);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("处方MZ202303已审核通过", rowText(rv, 0));
        assertEquals("处方6104已审核", rowText(rv, 9));

        rv.scrollToPosition(0);
        later(20);
        pullDown(a.findViewById(R.id.refresh));
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("处方MZ202301已审核通过", rowText(rv, 0));
        assertEquals("处方MZ202303已审核通过", rowText(rv, 2));

        later(1100);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lay_item).performClick();
        assertEquals("7101", ChatTest.started(PaperPrescriptionShenFangActivity.class).getStringExtra("zzcf_cf_id"));
    }

    /** J27: the free edition's message centre lists its messages; only a review notice offers details, and it opens that prescription's review. */
    @Test
    public void freeEditionMessageOpensTheReview() {
        login("free01", "Abc12345");
        MFChatMsgsActivity a = launch(MFChatMsgsActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_chat_record);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        later(20);
        View system = rv.findViewHolderForAdapterPosition(0).itemView, audit = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("欢迎使用免费版，完成门店认证后即可审方", ((TextView) system.findViewById(R.id.test_custom_message_tv)).getText().toString());
        assertEquals(View.GONE, system.findViewById(R.id.text_btn_type).getVisibility());
        assertEquals(View.VISIBLE, audit.findViewById(R.id.text_btn_type).getVisibility());
        later(1100);
        system.findViewById(R.id.lay_item).performClick();
        audit.findViewById(R.id.lay_item).performClick();
        assertEquals("8001", ChatTest.started(MFSFDetailsActivity.class).getStringExtra("check_in_id"));
    }
}
