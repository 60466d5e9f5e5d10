/*
 * Binds PatientBean entries to rows of name, phone, sex and age, with the divider hidden on the
 * first row. When a listener is set, a row tap tints that row with the green item colour. It then
 * reports the bound position through OnItemClickListener.
 */
package com.caldalor.pharmacy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.PatientBean;

import java.util.List;

public class ClerkPatientListAdapter extends RecyclerView.Adapter<ClerkPatientListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<PatientBean> mData;
    /**
     * Nullable. Without it, taps neither tint the row nor notify anyone.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(ClerkPatientListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ClerkPatientListAdapter(Context mContext, List<PatientBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.clerk_item_patient_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThisViewHolder holder, final int position) {
        PatientBean patientBean = mData.get(position);
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(patientBean.person_name);
        // A null phone is shown as empty text, so a recycled row is cleared.
        holder.tv_tel.setText(patientBean.tel == null ? "" : patientBean.tel);
        // Age is shown only when a unit exists; otherwise the row's age is cleared, as holders are
        // recycled. A trailing ".0" is removed, so "25.0" plus unit "岁" becomes "25岁". Any ".0"
        // inside the text is also removed.
        if (!TextUtils.isEmpty(patientBean.person_age_unit)) {
            // person_age must be non-null whenever a unit is present, because replace is called on
            // it.
            holder.tv_age.setText(patientBean.person_age.replace(".0", "") + patientBean.person_age_unit);
        } else {
            holder.tv_age.setText("");
        }
        // Sex text is shown as given, with no null fallback unlike the phone.
        holder.tv_sex.setText(patientBean.person_sex);

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Colours the tapped row before the listener runs, so the listener sees the
                    // tint already applied. The colour is read from the app resources.
                    holder.rl_main.setBackgroundColor(mContext.getResources().getColor(R.color.green_item_bg));
                    // Passes the position captured at bind time.
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_main;
        TextView tv_name, tv_sex, tv_age, tv_tel;
        View view_line;

        public ThisViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            view_line = itemView.findViewById(R.id.view_line);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sex = itemView.findViewById(R.id.tv_sex);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_tel = itemView.findViewById(R.id.tv_tel);
        }
    }

    public interface OnItemClickListener {
        /**
         * The method name matches the interface name. Callers implement it to receive the tapped
         * row's position.
         */
        void OnItemClickListener(int position);
    }
}
