/*
 * Shows a full-screen, untitled dialog with five star buttons for rating a titled item, and
 * reports the chosen value to a listener as an even number from 2 to 10. newInstance packs the
 * title and the current rating into the arguments, onCreate reads them back, and onCreateView
 * wires every star to one shared click listener and one shared focus listener. Focus moves the
 * highlight: stars before the focused one turn blue, the focused one gets the focus drawable, and
 * those after it turn grey. setRatingListener must be called before a star is clicked, because
 * clicks go straight to that listener.
 */
package axis.androidtv.sdk.app.template.page.itemdetail;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import axis.android.sdk.client.util.objects.functional.Action1;
import axis.androidtv.sdk.app.R;

public class RateDialogFragment extends DialogFragment {

    /**
     * Argument keys. The rating is stored under its key as a string and parsed back in onCreate.
     */
    private static final String ARG_RATE_TITLE = "rating_title";
    private static final String ARG_RATE_NUMBER = "rating_number";

    /**
     * Each star's value is twice its position, so star n stands for 2n on a ten-point scale. The
     * same values decide the initial focus and the value sent on click.
     */
    private static final int STAR1_NUMBER = 2;
    private static final int STAR2_NUMBER = 4;
    private static final int STAR3_NUMBER = 6;
    private static final int STAR4_NUMBER = 8;
    private static final int STAR5_NUMBER = 10;

    private ImageButton star1;
    private ImageButton star2;
    private ImageButton star3;
    private ImageButton star4;
    private ImageButton star5;

    private TextView titleText;
    private int ratingNum;
    private String title;

    /**
     * Receives the value of a clicked star. It is set only through setRatingListener.
     */
    private Action1<Integer> ratingListener;

    /**
     * The rating is stored as its decimal string, so a rate of 6 is stored as "6" and read back as
     * 6 by Integer.valueOf in onCreate.
     */
    public static RateDialogFragment newInstance(String title, int rate) {
        Bundle args = new Bundle();
        args.putString(ARG_RATE_TITLE, title);
        args.putString(ARG_RATE_NUMBER, rate + "");

        RateDialogFragment rateDialogFragment = new RateDialogFragment();
        rateDialogFragment.setArguments(args);

        return rateDialogFragment;
    }

    public void setRatingListener(Action1<Integer> ratingListener) {
        this.ratingListener = ratingListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);

        Bundle args = getArguments();
        title = args.getString(ARG_RATE_TITLE);
        ratingNum = Integer.valueOf(args.getString(ARG_RATE_NUMBER));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rate_dialog, container, false);

        titleText = rootView.findViewById(R.id.rating_title);
        // The item title is substituted into the rate_title format string.
        titleText.setText(rootView.getContext().getResources().getString(R.string.rate_title, title));

        star1 = rootView.findViewById(R.id.start1);
        star2 = rootView.findViewById(R.id.start2);
        star3 = rootView.findViewById(R.id.start3);
        star4 = rootView.findViewById(R.id.start4);
        star5 = rootView.findViewById(R.id.start5);

        setupStarButton(star1);
        setupStarButton(star2);
        setupStarButton(star3);
        setupStarButton(star4);
        setupStarButton(star5);

        // A rating of zero or less leaves focus wherever the layout puts it. Positive values are
        // matched in setupRating.
        if (ratingNum > 0) {
            setupRating();
        }

        return rootView;
    }

    /**
     * Requests focus on the star whose value equals ratingNum, and the focus listener then paints
     * the row. For example, 6 focuses star3, which leaves star1 and star2 blue and star4 and star5
     * grey. Values other than 2, 4, 6, 8 and 10, such as 5, focus no star.
     */
    private void setupRating() {
        switch (ratingNum) {
            case STAR1_NUMBER:
                star1.requestFocus();
                break;

            case STAR2_NUMBER:
                star2.requestFocus();
                break;

            case STAR3_NUMBER:
                star3.requestFocus();
                break;

            case STAR4_NUMBER:
                star4.requestFocus();
                break;

            case STAR5_NUMBER:
                star5.requestFocus();
                break;
        }
    }

    /**
     * All stars share the same two listeners, which tell the stars apart by view id.
     */
    private void setupStarButton(ImageButton ratingStarBtn) {
        ratingStarBtn.setOnFocusChangeListener(onFocusChangeListener);
        ratingStarBtn.setOnClickListener(onClickListener);
    }

    /**
     * Sends the clicked star's value, so clicking star4 calls the listener with 8. The dialog is
     * not dismissed here.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.start1:
                ratingListener.call(STAR1_NUMBER);
                break;

            case R.id.start2:
                ratingListener.call(STAR2_NUMBER);
                break;

            case R.id.start3:
                ratingListener.call(STAR3_NUMBER);
                break;

            case R.id.start4:
                ratingListener.call(STAR4_NUMBER);
                break;

            case R.id.start5:
                ratingListener.call(STAR5_NUMBER);
                break;
        }
    };

    /**
     * hasFocus is not read, so this runs on both focus gain and focus loss: the star being left
     * and the star being entered each repaint the whole row. The three drawables are loaded again
     * on every call.
     */
    private View.OnFocusChangeListener onFocusChangeListener = (v, hasFocus) -> {
        Drawable starBlueDrawable = v.getContext().getResources().getDrawable(R.drawable.ic_star_blue);
        Drawable starGreyDrawable = v.getContext().getResources().getDrawable(R.drawable.ic_star_gray);
        Drawable starFocusDrawable = v.getContext().getResources().getDrawable(R.drawable.ic_star_focused);

        switch (v.getId()) {
            case R.id.start1:
                onStar1Focus(starFocusDrawable, starGreyDrawable);
                break;

            case R.id.start2:
                onStar2Focus(starBlueDrawable, starFocusDrawable, starGreyDrawable);
                break;

            case R.id.start3:
                onStar3Focus(starBlueDrawable, starFocusDrawable, starGreyDrawable);
                break;

            case R.id.start4:
                onStar4Focus(starBlueDrawable, starFocusDrawable, starGreyDrawable);
                break;

            case R.id.start5:
                onStar5Focus(starBlueDrawable, starFocusDrawable);
                break;
        }
    };

    /**
     * Each onStarNFocus method paints all five stars: those before star N blue, star N with the
     * focus drawable, and those after it grey. star1 needs no blue and star5 needs no grey, so
     * those two methods take fewer drawables.
     */
    private void onStar1Focus(Drawable starFocusDrawable, Drawable starGreyDrawable) {
        star1.setBackground(starFocusDrawable);
        star2.setBackground(starGreyDrawable);
        star3.setBackground(starGreyDrawable);
        star4.setBackground(starGreyDrawable);
        star5.setBackground(starGreyDrawable);
    }

    private void onStar2Focus(Drawable starBlueDrawable, Drawable starFocusDrawable, Drawable starGreyDrawable) {
        star1.setBackground(starBlueDrawable);
        star2.setBackground(starFocusDrawable);
        star3.setBackground(starGreyDrawable);
        star4.setBackground(starGreyDrawable);
        star5.setBackground(starGreyDrawable);
    }

    private void onStar3Focus(Drawable starBlueDrawable, Drawable starFocusDrawable, Drawable starGreyDrawable) {
        star1.setBackground(starBlueDrawable);
        star2.setBackground(starBlueDrawable);
        star3.setBackground(starFocusDrawable);
        star4.setBackground(starGreyDrawable);
        star5.setBackground(starGreyDrawable);
    }

    private void onStar4Focus(Drawable starBlueDrawable, Drawable starFocusDrawable, Drawable starGreyDrawable) {
        star1.setBackground(starBlueDrawable);
        star2.setBackground(starBlueDrawable);
        star3.setBackground(starBlueDrawable);
        star4.setBackground(starFocusDrawable);
        star5.setBackground(starGreyDrawable);
    }

    private void onStar5Focus(Drawable starBlueDrawable, Drawable starFocusDrawable) {
        star1.setBackground(starBlueDrawable);
        star2.setBackground(starBlueDrawable);
        star3.setBackground(starBlueDrawable);
        star4.setBackground(starBlueDrawable);
        star5.setBackground(starFocusDrawable);
    }
}
