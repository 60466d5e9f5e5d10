/*
 * Runs the free edition's audit flow: it opens the audit list and the first prescription's
 * details, then either passes the prescription through the signature screens or rejects it with
 * reasons and voids it. firstToAudit launches the list again after each step, so the first row's
 * status shows what the previous action did. The tests depend on that first row being the same
 * prescription throughout.
 */
package com.caldalor.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldalor.pharmacy.activity.MFBhReasonActivity;
import com.caldalor.pharmacy.activity.MFSFDetailsActivity;
import com.caldalor.pharmacy.activity.MFSFListActivity;
import com.caldalor.pharmacy.activity.MFShenHeQZActivity;
import com.caldalor.pharmacy.activity.MFSignOnlyActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** J31: the free edition's prescription audit: pass with signatures, reject with reasons, void. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeAuditTest extends StoreJobs {

    static MFSFDetailsActivity firstToAudit(String status) {
        // Lets the previous screen's posted work run before the list is launched again and its
        // first row read.
        later(1100);
        MFSFListActivity list = launch(MFSFListActivity.class);
        View r = row(list, R.id.recyclerView, 0);
        // The row's status is asserted before the row is opened, so a step that failed to change
        // the prescription is caught here.
        assertEquals(status, ((TextView) r.findViewById(R.id.tv_status)).getText().toString());
        r.findViewById(R.id.rl_main).performClick();
        MFSFDetailsActivity detail = follow(list, MFSFDetailsActivity.class);
        waitUntil(() -> "林小雨".equals(text(detail, R.id.tv_name)));
        return detail;
    }

    /** J31: a prescription under review is passed: the audit signature is drawn and uploaded, the pass submitted, and the list shows it done. */
    @Test
    public void aPrescriptionIsPassedWithTheAuditSignature() {
        login("free01", "Abc12345");
        MFSFDetailsActivity detail = firstToAudit("审核中");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lay_btn).getVisibility());
        click(detail, R.id.btn_pass);
        // Pass first asks for confirmation; only then does the signature screen open.
        press(dialog(R.id.bt_confirm, "确定"), R.id.bt_confirm);
        MFShenHeQZActivity qz = follow(detail, MFShenHeQZActivity.class);
        click(qz, R.id.img_ysq_no);
        MFSignOnlyActivity pad = follow(qz, MFSignOnlyActivity.class);
        // The pad is drawn on, then btn_yl uploads the drawing after a second confirmation, and
        // the signed layout lay_ysq_have appears.
        sign(pad.findViewById(R.id.sv));
        click(pad, R.id.btn_yl);
        press(dialog(R.id.bt_confirm, "确认"), R.id.bt_confirm);
        giveBack(qz, pad);
        assertEquals(View.VISIBLE, qz.findViewById(R.id.lay_ysq_have).getVisibility());
        click(qz, R.id.btn_submit);
        giveBack(detail, qz);
        // The signature screen returns RESULT_OK, and the details screen closes.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(qz).getResultCode());
        assertTrue(detail.isFinishing());

        firstToAudit("已完成");
    }

    /** J31: rejecting needs a reason (none given is refused); the reasons picked go with the reject; a prescription is then voided and leaves the audit list. */
    @Test
    public void aPrescriptionIsRejectedWithReasonsThenVoided() {
        login("free01", "Abc12345");
        MFSFDetailsActivity detail = firstToAudit("审核中");
        click(detail, R.id.btn_not);
        MFBhReasonActivity reasons = follow(detail, MFBhReasonActivity.class);
        click(reasons, R.id.btn_submit);
        assertEquals("请选择或填写驳回原因", ShadowToast.getTextOfLatestToast());
        com.google.android.flexbox.FlexboxLayout fl = reasons.findViewById(R.id.fl_reason);
        // The reason chips load after the screen opens. Four must be present before the second one
        // is checked.
        waitUntil(() -> fl.getChildCount() == 4);
        ((CheckBox) fl.getChildAt(1).findViewById(R.id.cb_name)).setChecked(true);
        type(reasons, R.id.edit_shuoming, " 请补充检查报告 ");
        click(reasons, R.id.btn_submit);
        giveBack(detail, reasons);
        waitUntil(detail::isFinishing);

        MFSFDetailsActivity rejected = firstToAudit("不通过");
        // The checked chip's text and the note, trimmed of its spaces, are joined with a comma.
        assertEquals("驳回原因：用法用量不适宜,请补充检查报告", text(rejected, R.id.text_reson));
        // A rejected prescription shows no pass or reject buttons.
        assertEquals(View.GONE, rejected.findViewById(R.id.lay_btn).getVisibility());
        click(rejected, R.id.iv_invalid);
        waitUntil(rejected::isFinishing);
        later(1100);
        MFSFListActivity list = launch(MFSFListActivity.class);
        // After the void, the list shows its empty view.
        waitUntil(() -> list.findViewById(R.id.layout_emty).getVisibility() == View.VISIBLE);
    }
}
