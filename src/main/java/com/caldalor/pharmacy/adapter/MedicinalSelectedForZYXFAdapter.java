/*
 * Edits the list of herbs picked for a prescription, one row per MedicinalItem. A blank row takes
 * a search string that is forwarded to a listener. A row with a drug name lets the user set its
 * quantity by typing or with plus and minus buttons, and pick a special usage from a selector.
 * Every edit is written straight back into the shared mList entry, and quantity changes also
 * notify textChangeListener with the row position. Holders are marked non-recyclable, so each bind
 * wires fresh listeners that capture the bound position.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.caldalor.pharmacy.util.YPSearchInputFilter;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;

/**
 * 开方界面已选药品adapter
 */
public class MedicinalSelectedForZYXFAdapter extends RecyclerView.Adapter<MedicinalSelectedForZYXFAdapter.AttentionHolder> {

    /**
     * Typed as BaseActivity rather than Context so the usage picker can reach
     * getSupportFragmentManager.
     */
    private BaseActivity mContext;

    private List<MedicinalItem> mList;
    /**
     * Optional usage options from the caller; when non-empty they replace the built-in list in the
     * usage picker.
     */
    private List<String> mtsyf_list;

    public MedicinalSelectedForZYXFAdapter(BaseActivity mContext, List<MedicinalItem> mList, List<String> mtsyf_list) {
        this.mContext = mContext;
        this.mList = mList;
        this.mtsyf_list = mtsyf_list;
    }

    /**
     * Must be set before any row's quantity text changes, because the quantity watcher calls it
     * directly.
     */
    private OnTextChangeListener textChangeListener;

    public void setTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnTextChangeListener {
        void OnTextChange(int position);
    }

    /**
     * Receives every change to a row's search text.
     */
    private OnPyChangeListener pyChangeListener;

    public void setPyChangeListener(OnPyChangeListener pyChangeListener) {
        this.pyChangeListener = pyChangeListener;
    }

    public interface OnPyChangeListener {
        void OnPyChangeListener(String py);
    }

    /**
     * Told the row position when Enter is pressed in a quantity field.
     */
    private OnCourseEnterListener onCourseEnterListener;

    public void setOnCourseEnterListener(OnCourseEnterListener onCourseEnterListener) {
        this.onCourseEnterListener = onCourseEnterListener;
    }

    public interface OnCourseEnterListener {
        void OnCourseEnterListener(int position);
    }

    /**
     * Told the row position when delete is tapped on a row that has an id or a name; blank rows
     * ignore the tap.
     */
    private OnDelListener delListener;

    public void setDelListener(OnDelListener delListener) {
        this.delListener = delListener;
    }

    public interface OnDelListener {
        void OnDelListener(int position);
    }

    private OnExamListClickListener examListClickListener;

    public void setOnExamListClickListener(OnExamListClickListener examListClickListener) {
        this.examListClickListener = examListClickListener;
    }


    public interface OnExamListClickListener {
        void onClick();
    }

    @NonNull
    @Override
    public AttentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        AttentionHolder h = new AttentionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_medicinal_sel, parent, false));
        // Rows are excluded from recycling, so a holder is not handed from the pool to another
        // position, and the listeners set in bind, which capture position, stay tied to their row.
        h.setIsRecyclable(false); //设置每个item不可复用
        return h;
    }

    /**
     * Shared by all rows: while false, the quantity watcher ignores changes, which lets it move
     * the cursor without re-entering itself.
     */
    boolean watch = true;

    @Override
    public void onBindViewHolder(@NonNull AttentionHolder holder, int position) {
        holder.setIsRecyclable(false); //设置每个item不可复用

        // Every row starts in the blank, searchable state; the checks below unlock the quantity
        // controls once a name is present.
        holder.etCount.setEnabled(false);
        holder.ivSubtract.setEnabled(false);
        holder.ivAdd.setEnabled(false);
        holder.etPy.setEnabled(true);
        holder.etPy.setFilters(new InputFilter[]{new YPSearchInputFilter()});


        MedicinalItem data = mList.get(position);
        holder.tv_number.setText(position + 1 + "");

        // A chosen drug locks the search field showing its name and unlocks count, plus and minus.
        if (!TextUtils.isEmpty(data.med_name)) {
            holder.etPy.setText(data.med_name);
            holder.ivSubtract.setEnabled(true);
            holder.ivAdd.setEnabled(true);
            holder.etCount.setEnabled(true);
            holder.etPy.setEnabled(false);
        }

        // A row with neither id nor name is the empty entry row. With show_del set, the search
        // field takes focus and the keyboard opens after 500 ms, giving the view time to attach
        // and hold focus.
        if (TextUtils.isEmpty(mList.get(position).id) && TextUtils.isEmpty(mList.get(position).med_name)) {
            holder.etPy.setText("");
            holder.etCount.setEnabled(false);
            holder.ivSubtract.setEnabled(false);
            holder.ivAdd.setEnabled(false);
            holder.etPy.setEnabled(true);
            if (data.show_del) {
                holder.etPy.requestFocus();
                holder.etPy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(holder.etPy, 0);
                    }
                }, 500);
            }
        } else {
            // A row with an id but no name also lands here, yet keeps the disabled controls set at
            // the top. With show_del set, the quantity field takes focus and the keyboard opens
            // after the same delay.
            if (data.show_del) {
                holder.etCount.requestFocus();
                holder.etCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(holder.etCount, 0);
                    }
                }, 500);
            }
            holder.tvUnit.setText(data.unit);
            String special_usage = "";
            if (!TextUtils.isEmpty(mList.get(position).special_usage)) {
                special_usage = mList.get(position).special_usage;
            }
            holder.tvUsage.setText(special_usage);
            // The cursor goes to the end so typing appends to the shown quantity.
            if (!TextUtils.isEmpty(data.qty)) {
                holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(data.qty));
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            } else {
                holder.etCount.setText("");
            }
        }

        holder.tvUsage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is built on each tap, and index 0 is always the blank choice, which
                // maps to clearing the usage. When mtsyf_list has entries, the built-in terms are
                // dropped and the list becomes the blank choice followed by the caller's entries.
                List<String> list = new ArrayList<>();
                list.add("空");
                list.add("煎服");
                list.add("先煎");
                list.add("后下");
                list.add("包煎");
                list.add("另煎");
                list.add("冲服");
                list.add("烊化");
                list.add("打碎");
                list.add("炒制");
                list.add("溶解");
                list.add("生汁兑入");
                if (mtsyf_list != null && mtsyf_list.size() > 0) {
                    list.clear();
                    list.add("空");
                    list.addAll(mtsyf_list);
                }
                HelpUtils.showKaifangSeleter(list, mContext.getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Index 0 clears both the label and the item's special_usage, setting the
                        // latter to null. Any other index stores that entry's text; for example,
                        // index 2 of the built-in list stores the third string.
                        if (index == 0) {
                            holder.tvUsage.setText("");
                            mList.get(position).special_usage = null;
                        } else {
                            holder.tvUsage.setText(list.get(index));
                            mList.get(position).special_usage = list.get(index);
                        }
                    }
                });
            }
        });

        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does nothing on a blank row.
                if (TextUtils.isEmpty(mList.get(position).id) && TextUtils.isEmpty(mList.get(position).med_name)) {
                } else {
                    if (delListener != null) {
                        // Focus leaves the quantity field first, so its focus listener rewrites
                        // the text before delListener is told the position.
                        holder.etCount.clearFocus();
                        delListener.OnDelListener(position);
                    }
                }
            }
        });

        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qry = holder.etCount.getText().toString();
                // An empty field becomes 1. Otherwise one is added with 4 as the scale argument,
                // and the stripped result goes to both the field and qty, so 2.5 becomes 3.5.
                // Setting the text also runs the watcher, which stores qty and calls
                // textChangeListener.
                if (TextUtils.isEmpty(qry)) {
                    holder.etCount.setText("1");
                    mList.get(position).qty = "1";
                } else {
                    String qtyafter = BigDecimalUtils.add(qry, "1", 4);
                    holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(qtyafter));
                    mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(qtyafter);
                }
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            }
        });

        holder.ivSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qry = holder.etCount.getText().toString();
                // An empty field becomes 0, and a value already equal to zero is left unchanged.
                // Otherwise one is subtracted, and the result is kept only when
                // BigDecimalUtils.compare against "0" returns true; if not, the field shows 0.
                if (TextUtils.isEmpty(qry)) {
                    holder.etCount.setText("0");
                    mList.get(position).qty = "0";
                } else {
                    if (BigDecimalUtils.compareToInt(qry, "0") == 0) {
                        return;
                    }
                    String qtyafter = BigDecimalUtils.sub(qry, "1", 4);
                    String s = "0";
                    if (BigDecimalUtils.compare(qtyafter, "0")) {
                        s = qtyafter;
                    }
                    holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(s));
                    mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(s);
                }
                holder.etCount.setSelection(holder.etCount.getText().toString().length());
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (watch) {
                    String s = editable.toString();
                    if (!TextUtils.isEmpty(s)) {
                        // A leading point gets a zero prefixed, so ".5" becomes "0.5", and that
                        // setText re-enters this method with the new text. Text ending in a point
                        // is left alone so the user can go on typing decimals.
                        if (s.contains(".")) {
                            if (s.startsWith(".")) {
                                holder.etCount.setText("0" + s);
                                holder.etCount.setSelection(holder.etCount.getText().toString().length());
                            } else if (!s.endsWith(".")) {
                                //监听数据前先抢走数据，不让值改变，然后改变后，再返还，不然会进入死循环
                                watch = false;
                                holder.etCount.setSelection(holder.etCount.getText().toString().length());
                                watch = true;
                            }
                        }

                    }

                    // The size check skips a captured position that lies past the current end of
                    // mList. Otherwise qty is stored in stripped form and the listener gets the
                    // position.
                    if (mList != null && mList.size() > position) {

                        mList.get(position).qty = HelpUtils.forPointStripTrailingZeros(holder.etCount.getText().toString());
                        textChangeListener.OnTextChange(position);
                    }
                }
            }
        };

        holder.etCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, non-empty text is rewritten through forPointStripTrailingZeros
                // with the watcher detached, so the rewrite neither stores qty again nor calls
                // textChangeListener.
                if (!hasFocus) {
                    EditText et = (EditText) v;
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        holder.etCount.removeTextChangedListener(textWatcher);
                        holder.etCount.setText(HelpUtils.forPointStripTrailingZeros(et.getText().toString()));
                        holder.etCount.addTextChangedListener(textWatcher);
                    }
                }
            }
        });

        holder.etCount.addTextChangedListener(textWatcher);
        // The 4 passed to PointLengthFilter matches the scale the plus and minus buttons give
        // BigDecimalUtils. The number input type with the decimal flag limits the soft keyboard to
        // digits and a point.
        InputFilter[] filters = {new PointLengthFilter(4)};
        holder.etCount.setFilters(filters);
        holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        holder.etCount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter notifies, so one press reports once; returning false
                // lets the field still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (onCourseEnterListener != null) {
                        onCourseEnterListener.OnCourseEnterListener(position);
                    }
                }
                return false;
            }
        });

        holder.etPy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forwards every search text change made after this watcher is attached. It is
                // added after bind's own setText on this field, so that initial text is not
                // reported.
                if (pyChangeListener != null) {
                    pyChangeListener.OnPyChangeListener(s.toString());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Every item gets a row, including blank entry rows.
        return mList.size();
    }

    /**
     * Holds the row's views; ivDel is a RelativeLayout that serves as the delete tap target.
     */
    class AttentionHolder extends RecyclerView.ViewHolder {

        TextView tv_number;
        EditText etPy;
        EditText etCount;
        TextView tvUsage;
        TextView tvUnit;
        TextView tvName;
        RelativeLayout ivDel;
        ImageView ivSubtract;
        ImageView ivAdd;

        public AttentionHolder(@NonNull View itemView) {
            super(itemView);
            etPy = itemView.findViewById(R.id.et_py);
            etCount = itemView.findViewById(R.id.et_count);
            tvUsage = itemView.findViewById(R.id.tv_usage);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSubtract = itemView.findViewById(R.id.iv_subtract);
            ivAdd = itemView.findViewById(R.id.iv_add);
            tv_number = itemView.findViewById(R.id.tv_number);
            ivDel = itemView.findViewById(R.id.iv_del);
            tvUnit = itemView.findViewById(R.id.tv_unit);
        }
    }

}
