/*
 * Four-digit numeric keypad that collects a passcode and hands it to the hosting activity. Digit
 * buttons call appendDigit, which writes into the next of four digit views, tracked by digitCount.
 * The fourth digit schedules a report 500 ms later on the main thread; the report passes the
 * joined digits to the listener and resets the views and the count. Delete clears the last filled
 * view and, when all four are filled, cancels that pending report. The host activity must
 * implement OnPasscodeEnteredListener, which is checked when the fragment attaches.
 */
package com.zallevex.fish_manager.ui.passcode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zallevex.fish_manager.R;

public class KeyboardFragment extends Fragment
{
    /**
     * The host activity, cast in onAttach; it is the only receiver of entered codes.
     */
    OnPasscodeEnteredListener listener;
    TextView digitView1, digitView2, digitView3, digitView4;

    /**
     * Number of filled digit views, from 0 to 4. appendDigit and the delete button both use it to
     * pick the view to change.
     */
    int digitCount = 0;

    /**
     * Bound to the main looper so the delayed report runs on the UI thread that owns the digit
     * views.
     */
    private final Handler reportHandler = new Handler(Looper.getMainLooper());
    /**
     * The latest scheduled report, kept so delete can cancel it; it only matters while digitCount
     * is 4.
     */
    private Runnable pendingReport;

    public interface OnPasscodeEnteredListener
    {
        void onPasscodeEntered(String passcode);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try {
            // A host that is not a listener fails at attach time with a message naming the
            // interface, instead of failing at the first entered code.
            listener = (OnPasscodeEnteredListener) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString() + " must implement " + OnPasscodeEnteredListener.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_numeric_keyboard, container, false);

        digitView1 = view.findViewById(R.id.passcode1);
        digitView2 = view.findViewById(R.id.passcode2);
        digitView3 = view.findViewById(R.id.passcode3);
        digitView4 = view.findViewById(R.id.passcode4);

        (view.findViewById(R.id.one_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("1");
            }
        });

        (view.findViewById(R.id.two_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("2");
            }
        });

        (view.findViewById(R.id.three_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("3");
            }
        });

        (view.findViewById(R.id.four_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("4");
            }
        });

        (view.findViewById(R.id.five_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("5");
            }
        });

        (view.findViewById(R.id.six_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("6");
            }
        });

        (view.findViewById(R.id.seven_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("7");
            }
        });

        (view.findViewById(R.id.eight_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("8");
            }
        });

        (view.findViewById(R.id.nine_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("9");
            }
        });

        (view.findViewById(R.id.zero_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendDigit("0");
            }
        });

        (view.findViewById(R.id.delete_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highest filled view and decrements the count. With no digits entered,
                // the default branch returns before the decrement, so the count never drops below
                // zero.
                switch (digitCount) {
                    case 1:
                        digitView1.setText(null);
                        break;

                    case 2:
                        digitView2.setText(null);
                        break;

                    case 3:
                        digitView3.setText(null);
                        break;

                    case 4:
                        // The full code was queued for reporting; withdraw it with the digit.
                        reportHandler.removeCallbacks(pendingReport);
                        digitView4.setText(null);
                        break;

                    default:
                        return;
                }
                digitCount--;
            }
        });

        return view;
    }

    /**
     * Places the digit in slot digitCount + 1 and increments the count. Once all four slots are
     * filled, further digits hit the default branch and are ignored until the report resets the
     * count, so a fifth key press within the 500 ms delay does nothing.
     */
    final void appendDigit(String digit) {
        switch (digitCount + 1) {
            case 1:
                digitView1.setText(digit);
                break;

            case 2:
                digitView2.setText(digit);
                break;

            case 3:
                digitView3.setText(digit);
                break;

            case 4:
                digitView4.setText(digit);
                  //delay setting blanks until passcode entered
                reportHandler.postDelayed(pendingReport = new Runnable() {
                    @Override
                    public void run() {
                        // Example: pressing 1, 2, 3, 4 reports "1234"; the views are cleared only
                        // after the listener returns.
                        listener.onPasscodeEntered(
                                digitView1.getText().toString() +
                                digitView2.getText() +
                                digitView3.getText() +
                                digitView4.getText());
                        digitView1.setText(null);
                        digitView2.setText(null);
                        digitView3.setText(null);
                        digitView4.setText(null);
                        // Resetting the count here makes the keypad ready for the next attempt,
                        // whether or not the listener accepted the code.
                        digitCount = 0;
                    }
                }, 500);
                break;

            default:
                return;
        }
        digitCount++;
    }
}
