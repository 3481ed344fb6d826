/*
 * Builds a themed dialog in builder style: the setters only store texts, a view and listeners, and
 * create() inflates dialog_custom, fills the title, shows or hides the message, appends the
 * content view and wires the two buttons through initButton. Each setter returns the Builder so
 * calls can be chained before create().
 */
package com.brirotra.smarthome.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirotra.smarthome.R;

/**
 * App-styled dialog: title, message or a content view, and up to two buttons. A button click calls
 * its listener and then closes the dialog.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the pieces until create(); the int overloads resolve string resources through the
	 * context at the time they are called.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(positiveButtonText), listener);
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(negativeButtonText), listener);
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.MyDialogStyle);
			// Inflated with no parent, since the dialog's setContentView attaches it.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			TextView tvMessage = (TextView) layout.findViewById(R.id.message);
			LinearLayout lyContent = (LinearLayout) layout.findViewById(R.id.content);
			// A null message hides the message view, so a dialog can carry only a content view;
			// when both are set, both show.
			if (message != null) {
				tvMessage.setText(message);
			} else {
				tvMessage.setVisibility(View.GONE);
			}
			if (contentView != null) {
				// The content view fills the width and takes its own height.
				lyContent.addView(contentView, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Both buttons go through initButton, which hides a button whose text was never set.
			initButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			initButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void initButton(final CustomDialog dialog, Button button, String text,
								final DialogInterface.OnClickListener listener, final int which) {
			// Text is the only switch: a button with text but a null listener still shows and just
			// closes the dialog.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, as
						// a platform dialog listener would.
						listener.onClick(dialog, which);
					}
					// Dismissal follows the listener on every click, so a listener cannot keep the
					// dialog open.
					dialog.dismiss();
				}
			});
		}
	}
}
