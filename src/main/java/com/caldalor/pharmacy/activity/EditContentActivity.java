/*
 * Edits one block of free text. onCreate binds the views, after which initView fills the title,
 * the hint and any earlier text from the intent. The confirm tap is the only path that sets a
 * result, so closing the page any other way returns no result.
 */
package com.caldalor.pharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.view.NoDoubleClickListener;

/**
 * Free-text editor (过敏史, 其他病史): extras "title" and "content"; the trimmed text goes back with
 * RESULT_OK in "edit_content" (empty text means none).
 */
public class EditContentActivity extends NewBaseActivity {

    @BindView(R.id.tv_confirm) TextView tvConfirm;
    @BindView(R.id.edit_content) EditText editContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_content);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // Without a "title" extra, the page keeps its default title and the field keeps the
        // layout's hint; e.g. a title "过敏史" gives the hint "请输入过敏史".
        if (title != null) {
            tvBaseTitle.setText(title);
            editContent.setHint("请输入" + title);
        }
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            editContent.setText(content);
            // Placing the cursor at the end lets the user keep typing after the earlier text.
            editContent.setSelection(content.length());
        }
        tvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                // Trimming means text made only of spaces comes back as an empty string.
                intent.putExtra("edit_content", editContent.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
