/*
 * Hosts a UserView: the init hook, run with the Activity, builds the UserView with no parent and
 * hands it to the base layout's createView.
 */
package com.caldalor.pharmacy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.caldalor.pharmacy.model.User;

public class UserViewLayout extends BaseViewLayout<User> {

	public UserViewLayout(Context context) {
		super(context);
	}

	public UserViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	protected void init(Activity context) {
		super.init(context);
		createView(new UserView(context, null));
	}
}
