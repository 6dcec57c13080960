/*
 * A fragment that shows one text view from empty_fragment and can replace its text with a message
 * given before setup.
 */
package com.obmemex.nowetv.mvp.ui.empty;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.obmemex.nowetv.R;
import com.obmemex.nowetv.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

	/*╔═════════════════════════════════════════════╗
	  ║                 成员 variable                ║
	  ╚═════════════════════════════════════════════╝*/

	@BindView(R.id.tv_empty_fragment)
	TextView mTv;

	/**空的内容*/
	private String mContent ;

	/*╔═════════════════════════════════════════════╗
	  ║                 生命周期 LifeCycle           ║
	  ╚═════════════════════════════════════════════╝*/

	@Override protected int getLayoutId() {
		return R.layout.empty_fragment;
	}

	/**
	 * No lifecycle observers are registered.
	 */
	@Override protected void addLifeCycleObserver(){
	}

	@Override protected void initEventAndData() {
		// Null or empty content leaves the layout's own text in place.
		if (!TextUtils.isEmpty(mContent)) {
			mTv.setText(mContent);
		}
	}

	/*╔═════════════════════════════════════════════╗
	  ║                 自定义方法 Custom Function   ║
	  ╚═════════════════════════════════════════════╝*/

	public void setContent(String content){
		// Only stores the value; mTv is updated from it in initEventAndData, so it must be set
		// before that runs for the text to appear.
		mContent = content ;
	}

}
