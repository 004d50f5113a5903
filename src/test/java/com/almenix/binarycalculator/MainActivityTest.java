/*
 * Checks the calculator the way a user meets it: each test launches a fresh activity through
 * Launch.open, presses views by id name, and reads the fields, the result text or the activity
 * launch that was requested. result presses and then reads tvResult, started clicks one view and
 * pops the next launch, and chosen unwraps a chooser to its target intent.
 */
package com.almenix.binarycalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs as a user does them: press the views, then read the screen or the started activity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private EditText first;
    private EditText second;

    @Before
    public void open() throws Exception {
        // A fresh activity for every test means both fields and the result start empty.
        activity = (MainActivity) Launch.open();
        first = activity.findViewById(R.id.etFirst);
        second = activity.findViewById(R.id.etSecond);
    }

    private String result(String presses) {
        Launch.press(activity, presses);
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }

    private Intent started(int view) {
        activity.findViewById(view).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts that the outer launch is a chooser and that the intent it wraps has the expected
     * action, then returns that wrapped intent.
     */
    private Intent chosen(int view, String action) {
        Intent chooser = started(view);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void digitsGoToTheFocusedFieldAtItsCursorWithoutKeyboard() {
        Launch.press(activity, "btnOne btnZero");
        first.setSelection(1);
        // The cursor sits at 1 in "10", so btnOne inserts there to give "110"; after focusing
        // etSecond, the digits build "01" in that field.
        Launch.press(activity, "btnOne etSecond btnZero btnOne");
        assertEquals("110", first.getText().toString());
        assertEquals("01", second.getText().toString());
        // Both fields must not raise the soft keyboard on focus, because input comes only from the
        // on-screen buttons.
        assertFalse(first.getShowSoftInputOnFocus() || second.getShowSoftInputOnFocus());
    }

    @Test
    public void digitsGoToTheFirstFieldWhenNeitherHasFocus() {
        // With neither field able to hold focus, digits fall back to the first field.
        first.setFocusable(false);
        second.setFocusable(false);
        Launch.press(activity, "btnOne");
        assertEquals("1", first.getText().toString());
    }

    @Test
    public void delRemovesTheDigitBeforeTheCursorAndNothingAtCursorZero() {
        Launch.press(activity, "btnOne btnOne btnZero");
        // In "110" with the cursor at 2, del removes the second 1, leaving "10"; at cursor 0 there
        // is nothing before it, so the text stays the same.
        first.setSelection(2);
        Launch.press(activity, "btnDel");
        assertEquals("10", first.getText().toString());
        first.setSelection(0);
        Launch.press(activity, "btnDel");
        assertEquals("10", first.getText().toString());
    }

    @Test
    public void plusAddsTheFieldsAsBinaryNumbers() {
        // 110 + 1 is 6 + 1 = 7, written as 111.
        assertEquals("111", result("btnOne btnOne btnZero etSecond btnOne btnPlus"));
    }

    @Test
    public void minusShowsANegativeDifferenceWithASign() {
        // 1 − 110 is 1 − 6 = −5, shown as "-101" with a leading sign.
        assertEquals("-101", result("btnOne etSecond btnOne btnOne btnZero btnMinus"));
    }

    @Test
    public void multiplyMultipliesTheFields() {
        assertEquals("10010", result("btnOne btnOne btnZero etSecond btnOne btnOne btnMultiply"));
        String zeros = " btnZero".repeat(16);
        // 2^16 × 2^16 = 2^32 has 33 binary digits, one more than an int holds, so this checks that
        // the product is not truncated.
        assertEquals("1" + "0".repeat(32), result("btnReset etFirst btnOne" + zeros + " etSecond btnOne" + zeros + " btnMultiply"));
    }

    @Test
    public void digitsAreWeightedByPowersOfTwoFromTheRight() {
        // Digits are weighted from the right: 1·4 + 1·2 + 0·1 = 6.
        assertEquals(6, new CZahl("110").getNumber());
    }

    @Test
    public void anEmptyFieldCountsAsZero() {
        // "1" times an empty second field is 1 × 0 = 0.
        assertEquals("0", result("btnOne btnMultiply"));
    }

    @Test
    public void divideShowsTheWholePartAndAtMost15BitsOfTheFraction() {
        // 101 / 11 is 5 / 3 = 1.666…, whose binary fraction 1010… is cut after 15 bits.
        assertEquals("1.101010101010101", result("btnOne btnZero btnOne etSecond btnOne btnOne btnDivide"));
        assertEquals("Cannot divide by 0", result("btnReset etFirst btnOne btnDivide"));
    }

    @Test
    public void aQuotientShowsNoPointWhenExactAndAnExactFractionEndsEarly() {
        // 5 / 4 = 1.25 gives "1.01" with no trailing zeros; 6 / 3 = 2 is exact, so "10" has no
        // point.
        assertEquals("1.01", result("btnOne btnZero btnOne etSecond btnOne btnZero btnZero btnDivide"));
        assertEquals("10", result("btnReset etFirst btnOne btnOne btnZero etSecond btnOne btnOne btnDivide"));
    }

    @Test
    public void resetClearsBothFieldsAndTheResult() {
        // Reset empties the result that the preceding plus had filled in.
        assertEquals("", result("btnOne etSecond btnOne btnPlus btnReset"));
        assertEquals("", first.getText().toString() + second.getText());
    }

    @Test
    public void moreAppsViewsTheStoreAddress() {
        Intent view = started(R.id.btnMoreApps);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", view.getDataString());
    }

    @Test
    public void shareOffersTheLinkAsPlainText() {
        // Sharing goes through a chooser that wraps a plain-text send carrying a subject and the
        // app's store link.
        Intent send = chosen(R.id.ivShare, Intent.ACTION_SEND);
        assertEquals("text/plain", send.getType());
        assertEquals("Check this Amazing Binary Calculator", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.almenix.binarycalculator",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackOffersAnEmailToTheAddress() {
        // Feedback goes through a chooser that wraps a mailto send with a preset subject and body.
        Intent mail = chosen(R.id.tvFeedback, Intent.ACTION_SENDTO);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Binary Calculator FeedBack", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Write Your ValueAble FeedBack.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
