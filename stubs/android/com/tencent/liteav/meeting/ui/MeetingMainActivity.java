package com.tencent.liteav.meeting.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the TRTC meeting module's meeting screen (com.tencent.liteav.meeting.ui.MeetingMainActivity).
 * The app only names it (DYApplication keeps the customer-service float button off it) and never
 * starts it; its calls run in trtc/BaseCallNewActivity.
 */
public class MeetingMainActivity extends AppCompatActivity {
}
