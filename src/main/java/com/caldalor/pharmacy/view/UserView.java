/*
 * Shows one User as a head image, a star, a sex badge, a name, an ID and a phone number. bindView
 * fills every view from the model, and onClick changes that same model and calls bindView again to
 * refresh. The head bitmap arrives asynchronously through a single Glide target kept in a field,
 * so a newer bind replaces the pending load.
 */
package com.caldalor.pharmacy.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.model.User;

import zuo.biao.library.base.BaseModel;
import zuo.biao.library.base.BaseView;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.StringUtil;

/**显示用户的部分信息View
 */
public class UserView extends BaseView<User> implements View.OnClickListener {
	private static final String TAG = "UserView";

	public ImageView ivUserViewHead, ivUserViewStar;
	public TextView tvUserViewSex, tvUserViewName, tvUserViewId, tvUserViewNumber;

	private SimpleTarget<Bitmap> headTarget;
	
	public UserView(Activity context, ViewGroup parent) {
		super(context, R.layout.user_view, parent);
	}

	@Override
	public View createView() {
		// Views passed with this send their clicks to onClick, which handles exactly these three
		// ids; the three text views below get no click listener.
		ivUserViewHead = findView(R.id.ivUserViewHead, this);
		ivUserViewStar = findView(R.id.ivUserViewStar, this);
		tvUserViewSex = findView(R.id.tvUserViewSex, this);
		
		tvUserViewName = findView(R.id.tvUserViewName);
		tvUserViewId = findView(R.id.tvUserViewId);
		tvUserViewNumber = findView(R.id.tvUserViewNumber);
		return super.createView();
	}

	@Override
	public void bindView(User data) {
		// A null user is replaced by an empty User, so the getters below always have an object to
		// read.
		data = data == null ? new User() : data;
		super.bindView(data);
		// The head image loads asynchronously; a load still pending from an earlier bindView
		// call is cleared first.
		if (headTarget != null) {
			Glide.with(context).clear(headTarget);
		}
		headTarget = Glide.with(context).
				asBitmap().
				load(this.data.getHead()).  /*网络Url*/
				into(new SimpleTarget<Bitmap>() { /*转换成Bitmap*/
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
						// Half the bitmap width is passed as the corner value; for example, a 120
						// px wide bitmap gives 60.
						ivUserViewHead.setImageBitmap(CommonUtil.toRoundCorner(resource,resource.getWidth()/2));//把Bitmap设置到控件中
					}
				});
		ivUserViewStar.setImageResource(this.data.getStarred() ? R.drawable.star_light : R.drawable.star);
		// A sex value of 1 selects the pink style and the first label; any other value, including
		// 0, selects blue.
		tvUserViewSex.setBackgroundResource(this.data.getSex() == 1 ? R.drawable.circle_pink : R.drawable.circle_blue);
		tvUserViewSex.setText(this.data.getSex() == 1 ? "女" : "男");
		tvUserViewSex.setTextColor(getColor(this.data.getSex() == 1 ? R.color.pink : R.color.blue));

		tvUserViewName.setText(StringUtil.getTrimedString(this.data.getName()));
		tvUserViewId.setText("ID:" + this.data.getId());
		tvUserViewNumber.setText("Phone:" + StringUtil.getNoBlankString(this.data.getPhone()));
	}


	@Override
	public void onClick(View v) {
		// Clicks are ignored until data passes isCorrect.
		if (BaseModel.isCorrect(data) == false) {
			return;//防止出错，对一切操作判空处理，并且初始所有view为空时不要把它们的点击事件对外公开
		}

		int id = v.getId();
		if (id == R.id.ivUserViewHead) {
			toActivity(WebViewActivity.createIntent(context, data.getName(), data.getHead()));
		} else {
			if (id == R.id.ivUserViewStar) {
				data.setStarred(! data.getStarred());
			} else if (id == R.id.tvUserViewSex) {
				// Flips 1 to 0 and every other value to 1; the shared bindView below then redraws
				// the star or the badge.
				data.setSex(data.getSex() == 1 ? 0 : 1);
			}

			bindView(data);
		}
	}






}
