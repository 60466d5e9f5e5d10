/*
 * Edits the drug lines of a paper prescription. Each row has a name field (etPy), a quantity field
 * (etCount) with add and subtract buttons, a delete control and a running number. Quantity changes
 * from the buttons and from typing are written straight into the shared MedicinalItem list, so the
 * list passed to the constructor acts as the live model. Text typed into the name field is not
 * stored and only goes to OnPyChangeListener. Holders are kept out of the recycled pool, so each
 * holder stays with the row it was made for, together with the listeners attached to it.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.MedicinalItem;
import com.caldalor.pharmacy.util.BigDecimalUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.PointLengthFilter;

import java.util.List;

import zuo.biao.library.base.BaseActivity;

public class PaperPrescriptionZhongYaoMedicinalSelectedAdapter extends RecyclerView.Adapter<PaperPrescriptionZhongYaoMedicinalSelectedAdapter.AttentionHolder> {
    private List<MedicinalItem> mList;
    private List<String> mtsyf_list;
    private OnCourseEnterListener onCourseEnterListener;
    /**
     * Used to inflate rows and to get the InputMethodManager that opens the soft keyboard.
     */
    private BaseActivity mContext;
    private OnExamListClickListener examListClickListener;
    private OnDelListener delListener;
    private OnPyChangeListener pyChangeListener;

    public PaperPrescriptionZhongYaoMedicinalSelectedAdapter(BaseActivity mContext, List<MedicinalItem> attentionList, List<String> mtsyf_list) {
        this.mContext = mContext;
        this.mList = attentionList;
        this.mtsyf_list = mtsyf_list;
    }

    public void setPyChangeListener(OnPyChangeListener pyChangeListener) {
        this.pyChangeListener = pyChangeListener;
    }

    public void setOnCourseEnterListener(OnCourseEnterListener onCourseEnterListener) {
        this.onCourseEnterListener = onCourseEnterListener;
    }

    /**
     * 处方单用药删除
     */
    public interface OnDelListener {
        void OnDelListener(int position);
    }

    public void setDelListener(OnDelListener delListener) {
        this.delListener = delListener;
    }

    public interface OnExamListClickListener {
        void onClick();
    }

    public void setOnExamListClickListener(OnExamListClickListener listener) {
        this.examListClickListener = listener;
    }
    public interface OnPyChangeListener {
        void OnPyChangeListener(String text);
    }

    public interface OnCourseEnterListener {
        void OnCourseEnterListener(int position);
    }

    public interface OnTextChangeListener {
        void OnTextChange(int position);
    }

    @NonNull
    @Override
    public AttentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_medicinal_sel, parent, false);
        AttentionHolder holder = new AttentionHolder(itemView);
        // Without this, a holder and the watchers added to it on bind could be reused for a
        // different row.
        holder.setIsRecyclable(false);
        return holder;
    }

    /**
     * A single flag on the adapter is read by the quantity watcher of every row. It is cleared
     * only around the cursor move inside afterTextChanged.
     */
    boolean watch = true;

    @Override
    public void onBindViewHolder(@NonNull AttentionHolder holder, final int position) {
        holder.setIsRecyclable(false);
        MedicinalItem bean = mList.get(position);
        // Shows a 1-based running number, so position 0 displays as "1".
        holder.tv_number.setText(position + 1 + "");
        if (!TextUtils.isEmpty(bean.med_name)) {
            holder.etPy.setText(bean.med_name);
        }
        // A row counts as unselected only when both id and med_name are empty. Quantity entry and
        // the add and subtract buttons are then disabled, so qty cannot change until a drug is
        // chosen.
        if (TextUtils.isEmpty(mList.get(position).id) && TextUtils.isEmpty(mList.get(position).med_name)) {//没有选中
            holder.etPy.setText("");
            holder.etCount.setEnabled(false);
            holder.ivAdd.setEnabled(false);
            holder.ivSubtract.setEnabled(false);
            if (bean.show_del) {//新增的一条数据，直接弹键盘
                holder.etPy.requestFocus();
                // The 500 ms delay lets the focused field settle before showSoftInput is called;
                // the flag 1 equals InputMethodManager.SHOW_IMPLICIT.
                holder.etPy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(holder.etPy, 1);
                    }
                }, 500);
            }

        } else {//已选中
            // For a row that already has a drug, show_del sends focus to the quantity field
            // instead of the name field.
            if (bean.show_del) {//聚焦数量输入框并弹键盘
                holder.etCount.requestFocus();
                holder.etCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(holder.etCount, 1);
                    }
                }, 500);
            }

            holder.tvUnit.setText(bean.unit);

            holder.tvUsage.setVisibility(View.GONE);

            // Puts the cursor at the end of the restored quantity so typing appends digits. An
            // empty qty clears the field.
            if (!TextUtils.isEmpty(bean.qty)) {
                holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(bean.qty));
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            } else {
                holder.etCount.setText("");
            }
        }

        // Taps on an unselected row do nothing. Focus is cleared before the callback so the
        // quantity field's focus-loss handler runs while the row still exists.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(TextUtils.isEmpty(mList.get(position).id) && TextUtils.isEmpty(mList.get(position).med_name))) {
                    if (delListener != null) {
                        holder.etCount.clearFocus();
                        delListener.OnDelListener(position);
                    }
                }
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field starts at "1". Otherwise 1 is added with scale 4, and the result
                // goes through forPointStripTrailingZeros, so the field and qty hold the same
                // string.
                String str = holder.etCount.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    holder.etCount.setText("1");
                    mList.get(position).qty = "1";
                } else {
                    String result = BigDecimalUtils.add(str, "1", 4);
                    holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(result));
                    mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(result);
                }
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            }
        });

        // An empty field becomes "0". A value equal to zero returns early, so pressing subtract at
        // zero changes nothing.
        holder.ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = holder.etCount.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    holder.etCount.setText("0");
                    mList.get(position).qty = "0";
                } else {
                    if (BigDecimalUtils.compareToInt(str, "0") == 0) {
                        return;
                    }
                    String result = BigDecimalUtils.sub(str, "1", 4);
                    // The difference is kept only when BigDecimalUtils.compare(result, "0")
                    // returns true; otherwise "0" is shown and stored.
                    String resultCompar = BigDecimalUtils.compare(result, "0") ? result : "0";
                    holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(resultCompar));
                    mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(resultCompar);
                }
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            }
        });

        // Declared as a final local so the focus listener below can detach and reattach this exact
        // watcher instance.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (watch) {
                    String text = editable.toString();
                    if (!TextUtils.isEmpty(text) && text.contains(".")) {
                        // Adds a leading "0", so ".5" becomes "0.5". That setText runs the watcher
                        // again, and on that pass "0.5" takes the cursor-move branch instead.
                        if (text.startsWith(".")) {
                            holder.etCount.setText("0" + text);
                            holder.etCount.setSelection(holder.etCount.getText().toString().length());
                        } else if (!text.endsWith(".")) {
                            //移动光标时暂停监听
                            watch = false;
                            holder.etCount.setSelection(holder.etCount.getText().toString().length());
                            watch = true;
                        }
                    }
                    // The bounds check skips the write when the list has shrunk below this row's
                    // bind-time position.
                    if (mList != null && mList.size() > position) {
                        // Every edit copies the normalized field text into qty, so the model
                        // follows what the user types, including an empty field.
                        mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(holder.etCount.getText().toString());
                    }
                }
            }
        };

        // When focus is lost, a non-empty quantity is rewritten in normalized form with the
        // watcher detached, so the display changes without another write to qty.
        holder.etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (!isFocus) {
                    EditText editText = (EditText) view;
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        holder.etCount.removeTextChangedListener(textWatcher);
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(editText.getText().toString()));
                        holder.etCount.addTextChangedListener(textWatcher);
                    }
                }
            }
        });

        holder.etCount.addTextChangedListener(textWatcher);

        // setFilters replaces any filters the layout set on etCount.
        InputFilter[] inputFilters = {new PointLengthFilter(4)};//过滤器，小数点后最多4位
        holder.etCount.setFilters(inputFilters);


        // Allows digits and one decimal point on the soft keyboard.
        holder.etCount.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);

        /**
         * 监听回车键
         */
        holder.etCount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Reacting only to ACTION_DOWN reports one Enter press once rather than on both
                // key down and key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (onCourseEnterListener != null) {
                            onCourseEnterListener.OnCourseEnterListener(position);
                        }
                    }
                }
                //返回false，不拦截按键事件
                return false;
            }
        });

        // This watcher is added after the bind's own setText calls, so filling the name during
        // binding is not reported. Every later edit passes the full text to pyChangeListener.
        holder.etPy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pyChangeListener != null) {
                    pyChangeListener.OnPyChangeListener(s.toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder {

        EditText etPy, etCount;
        TextView tvUsage, tvUnit;
        ImageView ivAdd, ivSubtract;
        TextView tvName, tv_number;
        RelativeLayout ivDel;

        public AttentionHolder(View itemView) {
            super(itemView);
            etPy = itemView.findViewById(R.id.et_py);
            etCount = itemView.findViewById(R.id.et_count);
            tvUsage = itemView.findViewById(R.id.tv_usage);
            ivSubtract = itemView.findViewById(R.id.iv_subtract);
            ivAdd = itemView.findViewById(R.id.iv_add);
            tv_number = itemView.findViewById(R.id.tv_number);
            ivDel = itemView.findViewById(R.id.iv_del);
            tvName = itemView.findViewById(R.id.tv_name);
            tvUnit = itemView.findViewById(R.id.tv_unit);
        }
    }

}
