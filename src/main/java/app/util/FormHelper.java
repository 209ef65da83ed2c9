/*
 * Static helpers for the app's entry forms and list screens. They map stored string codes to enum
 * constants and find those constants in spinners, check required fields and spinner choices, and
 * format amounts and dates. Dates move as "yyyy-MM-dd" strings: formatDate and the period-range
 * methods produce them, and toReadableDate, isFutureDate and the key builders parse them. Each
 * find…Position method calls its matching parse method and compares the result with every spinner
 * item, so parse tables, enum declaration order and spinner contents must agree. The class holds
 * no fields, each call builds its own formatters, and several helpers read strings, colours and
 * preferences through WalletApplication.getContext().
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.enums.ExpensePondFlag;
import app.enums.ExpenseSiteFlag;
import app.enums.ExpenseType;
import app.enums.FeedPondFlag;
import app.enums.FeedSiteFlag;
import app.enums.FishReductionType;
import app.enums.IncomePondFlag;
import app.enums.IncomeSiteFlag;
import app.enums.IncomeType;
import app.enums.PlanStatus;
import app.enums.PondType;
import app.enums.ReducedFeedPondFlag;
import app.enums.ReducedFeedSiteFlag;
import app.enums.ReducedFeedsReason;
import app.enums.TaskPondFlag;
import app.enums.TaskSiteFlag;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormHelper {

    /**
     * Picks the Html.fromHtml overload by API level: from API 24 (N) it uses the two-argument form
     * with FROM_HTML_MODE_LEGACY, and older devices get the one-argument form. The legacy mode
     * parses markup the way the old form does, so text looks the same on every device.
     */
    public static Spanned fromHtmlText(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }

        return result;
    }

            /**
             * Formats the current moment with the full English month name and a 24-hour clock in
             * the device's default time zone; Locale.ENGLISH keeps the month name in English
             * whatever the device language is.
             */
            public static String getTodayDateTime() {
                SimpleDateFormat pDateFormat = new SimpleDateFormat("MMMM dd, yyyy HH:mm", Locale.ENGLISH);
                return pDateFormat.format(new Date());
            }

            /**
             * Compares every item with the PondType that parsePoolMaterial gives for entry_type.
             * The last matching index wins, and 0 comes back when nothing matches or the spinner
             * is empty. An enum constant only equals itself, so the adapter's items must be
             * PondType constants, not their names. The parse runs once per item, and a null
             * entry_type throws NullPointerException from the string switch whenever the spinner
             * has at least one item.
             */
            public static int findPoolMaterialPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parsePoolMaterial(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }
            /**
             * Looks up value in a cursor-backed spinner by reading the named column row by row and
             * returns the first matching row. It returns -1 when value is null, the spinner is
             * empty or no row matches. getItemAtPosition(0) hands back the adapter's cursor, and
             * the loop moves that same cursor, so it stays on the matched row or on the last row.
             * A row whose column is null makes equals throw NullPointerException.
             */
            public static int findCursorPosition(Spinner type, String column_index, String value) {
                if (value != null && type.getCount() != 0) {
                    // Starts at -1 rather than 0, so a miss here is told apart from the first row,
                    // unlike the enum lookups, which fall back to 0.
                    int position = -1;
                    Cursor cursor = (Cursor) type.getItemAtPosition(0);
                    for (int i = 0; i < type.getCount(); i++) {
                        cursor.moveToPosition(i);
                        String cursor_string=cursor.getString(cursor.getColumnIndex(column_index));
                        if (cursor_string.equals(value)) {
                            position = i;
                            break;
                        }
                    }
                    return position;
                }
                return -1;
            }
        
            /**
             * Same lookup as findPoolMaterialPosition, against the FeedPondFlag from
             * parseFeedPondFlag.
             */
            public static int findFeedPondFlagPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseFeedPondFlag(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Finds the item equal to the FishReductionType from parseDisposalReason. That parser
             * sends unknown codes to the first constant, so an unknown entry_type selects the item
             * holding that constant, and a spinner without FishReductionType items stays at 0.
             */
            public static int findDisposalReasonPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseDisposalReason(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Same lookup, against the ReducedFeedSiteFlag from parseReducedFeedSiteFlag.
             */
            public static int findReducedFeedSiteFlagPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseReducedFeedSiteFlag(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Same lookup, against the TaskPondFlag from parseTaskPondFlag.
             */
            public static int findTaskPondFlagPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseTaskPondFlag(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Finds the item equal to the ExpenseType from parseItemType. An unlisted code maps to
             * the fifth constant, so it only matches when the spinner lists that constant;
             * otherwise 0 is returned.
             */
            public static int findItemTypePosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseItemType(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Finds the item equal to the IncomeSiteFlag from parseIncomeSiteFlag: "YES" looks for
             * the second constant, "DEFAULT" for the first and any other text for the third. With
             * no match the result is 0.
             */
            public static int findIncomeSiteFlagPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseIncomeSiteFlag(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Same lookup, against the IncomeType from parseIncomeType.
             */
            public static int findIncomeTypePosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseIncomeType(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Finds the item equal to the PlanStatus from parseTaskStatus. That parser sends both
             * "DONE" and unknown codes to the first constant, so both select the same item.
             */
            public static int findTaskStatusPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseTaskStatus(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * The period key a list loads: a custom period missing either bound falls back to the
             * last 7 days, as the lists' exports do.
             */
            public static String resolveCustomPeriod(String period, String start, String end) {
                // For example ("group_by_custom", "  ", end) gives "group_by_7_days" because
                // isBlank treats whitespace as blank. Any other period key passes through
                // unchanged, even with blank bounds.
                return "group_by_custom".equals(period) && (isBlank(start) || isBlank(end)) ? "group_by_7_days" : period;
            }

            /**
             * Turns a period code into a two-element array of "yyyy-MM-dd" strings, start then
             * end. One Calendar set to the current time is moved in place, so each branch must
             * capture the end before moving back, or the start before moving forward. Codes: 15 is
             * last year, 16 is three years back, 13, 14 and anything above 16 are six years back,
             * 2 to 12 are that many months back, 1 is the month to date, and 0 is last month.
             * Codes -1 to -4 cover recent days, -5 to -7 are forward windows, and anything below
             * -7 gives the next 21 days.
             */
            public static String[] getDateRangeForPeriod(int period) {
                Calendar now = Calendar.getInstance();
                String[] dates = new String[2];
                if (period > 1) {
                    if (period > 12) {
                        if (period == 15) {
                            //last year
                            now.add(Calendar.YEAR, -1);
                            // Steps back a year, sets day 1 of that year, then sets December and
                            // its actual last day, which gives the whole previous calendar year.
                            // getActualMaximum is read after the month is set, so it returns
                            // December's length.
                            now.set(Calendar.DAY_OF_YEAR, 1);
                            Date start_date = now.getTime();
                            now.set(Calendar.MONTH, Calendar.DECEMBER);
                            now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
                            Date end_date = now.getTime();
                            dates[0] = formatDate(start_date);
                            dates[1] = formatDate(end_date);
                        } else if (period == 16) {
                            //last 3 years
                            Date end_date = now.getTime();
                            // Counts back three years from today's date, not to a year boundary,
                            // so the span starts on the same month and day three years earlier and
                            // ends today.
                            now.add(Calendar.YEAR, -3);
                            dates[0] = formatDate(now.getTime());
                            dates[1] = formatDate(end_date);
                        } else {
                            //last 6 years
                            Date end_date = now.getTime();
                            // Codes 13, 14 and every code above 16 reach this branch.
                            now.add(Calendar.YEAR, -6);
                            dates[0] = formatDate(now.getTime());
                            dates[1] = formatDate(end_date);
                        }
                    } else {
                        //last "period" months
                        Date end_date = now.getTime();
                        // Moves back exactly period months and keeps the day of month. If the
                        // earlier month is shorter, the day is clamped to its last day: with
                        // period 3 and today the 31st, landing in a 30-day month gives a start on
                        // the 30th.
                        now.add(Calendar.MONTH, -period);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    }
                } else {
                    if (period == 1) {
                        //current month
                        Date end_date = now.getTime();
                        // The start is day 1 of the current month and the end is today.
                        now.set(Calendar.DAY_OF_MONTH, 1);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    } else if (period == 0) {
                        //last month
                        now.add(Calendar.MONTH, -1);
                        // The day is set to 1 only after stepping back a month, and the last day
                        // then comes from getActualMaximum of that earlier month. The range
                        // therefore covers the whole previous month, whether it has 28 or 31 days.
                        now.set(Calendar.DAY_OF_MONTH, 1);
                        Date start_date = now.getTime();
                        now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    } else if (period == -1) {
                        //last 7 days
                        Date end_date = now.getTime();
                        // Six days back plus today gives seven calendar days inclusive; code -3
                        // uses 13 days back in the same way to cover fourteen.
                        now.add(Calendar.DAY_OF_MONTH, -6);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    } else if (period == -2) {
                        //yesterday
                        Date end_date = now.getTime();
                        // The end is captured before the step back, so this range runs from
                        // yesterday through today, two dates inclusive.
                        now.add(Calendar.DAY_OF_MONTH, -1);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    } else if (period == -3) {
                        //last 14 days
                        Date end_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, -13);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    } else if (period == -4) {
                        //today
                        Date today = now.getTime();
                        // Start and end are the same string, so the range is a single day.
                        dates[0] = formatDate(today);
                        dates[1] = formatDate(today);
                    } else if (period == -5) {
                        //next 2 days
                        Date start_date = now.getTime();
                        // Forward windows capture the start first, then add 2, 7, 14 or 21 days.
                        // The end day counts too, so "next 2 days" spans three dates.
                        now.add(Calendar.DAY_OF_MONTH, 2);
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    } else if (period == -6) {
                        //next week
                        Date start_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, 7);
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    } else if (period == -7) {
                        //next 2 weeks
                        Date start_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, 14);
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    }  else {
                        //next 3 weeks
                        Date start_date = now.getTime();
                        // Every code below -7 lands here.
                        now.add(Calendar.DAY_OF_MONTH, 21);
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    }

                }
                return dates;
            }

            // Like getDateRangeForPeriod, but past month and year ranges start on the first day of the month or year
            public static String[] getMonthAlignedDateRange(int period) {
                Calendar now = Calendar.getInstance();
                String[] dates = new String[2];
                if (period > 1) {
                    if (period > 12) {
                        if (period == 15) {
                            //last year
                            now.add(Calendar.YEAR, -1);
                            now.set(Calendar.DAY_OF_YEAR, 1);
                            Date start_date = now.getTime();
                            now.set(Calendar.MONTH, Calendar.DECEMBER);
                            now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
                            Date end_date = now.getTime();
                            dates[0] = formatDate(start_date);
                            dates[1] = formatDate(end_date);
                        } else if (period == 16) {
                            //last 3 years
                            Date end_date = now.getTime();
                            now.add(Calendar.YEAR, -3);
                            // Setting day 1 of the year after stepping back makes the span longer
                            // than three years by the days already gone this year. If today is the
                            // 100th day of the year, the start is three years and 99 days earlier.
                            now.set(Calendar.DAY_OF_YEAR, 1);
                            dates[0] = formatDate(now.getTime());
                            dates[1] = formatDate(end_date);
                        } else {
                            //last 6 years
                            Date end_date = now.getTime();
                            now.add(Calendar.YEAR, -6);
                            now.set(Calendar.DAY_OF_YEAR, 1);
                            dates[0] = formatDate(now.getTime());
                            dates[1] = formatDate(end_date);
                        }
                    } else {
                        //last "period" months
                        Date end_date = now.getTime();
                        now.add(Calendar.MONTH, -period);
                        // With period 3 and today the 20th, the start moves to the 1st of the
                        // month three months back. The range then covers three full earlier months
                        // plus the first 20 days of this month.
                        now.set(Calendar.DAY_OF_MONTH, 1);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    }
                } else {
                    // Codes 1 and below give exactly the same ranges as getDateRangeForPeriod.
                    if (period == 1) {
                        //current month
                        Date end_date = now.getTime();
                        now.set(Calendar.DAY_OF_MONTH, 1);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    } else if (period == 0) {
                        //last month
                        now.add(Calendar.MONTH, -1);
                        now.set(Calendar.DAY_OF_MONTH, 1);
                        Date start_date = now.getTime();
                        now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    } else if (period == -1) {
                        //last 7 days
                        Date end_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, -6);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    } else if (period == -2) {
                        //yesterday
                        Date end_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, -1);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    } else if (period == -3) {
                        //last 14 days
                        Date end_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, -13);
                        dates[0] = formatDate(now.getTime());
                        dates[1] = formatDate(end_date);
                    } else if (period == -4) {
                        //today
                        Date today = now.getTime();
                        dates[0] = formatDate(today);
                        dates[1] = formatDate(today);
                    } else if (period == -5) {
                        //next 2 days
                        Date start_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, 2);
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    } else if (period == -6) {
                        //next week
                        Date start_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, 7);
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    } else if (period == -7) {
                        //next 2 weeks
                        Date start_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, 14);
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    }  else {
                        //next 3 weeks
                        Date start_date = now.getTime();
                        now.add(Calendar.DAY_OF_MONTH, 21);
                        Date end_date = now.getTime();
                        dates[0] = formatDate(start_date);
                        dates[1] = formatDate(end_date);
                    }

                }
                return dates;
            }

            /**
             * Same lookup, against the FeedSiteFlag from parseFeedSiteFlag.
             */
            public static int findFeedSiteFlagPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseFeedSiteFlag(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Finds the item equal to the ReducedFeedsReason from parseStockLossReason. "DEFAULT"
             * and every unlisted code both map to the first constant, so they select the same
             * item.
             */
            public static int findStockLossReasonPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseStockLossReason(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Same lookup, against the ExpenseSiteFlag from parseExpenseSiteFlag.
             */
            public static int findExpenseSiteFlagPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseExpenseSiteFlag(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }

            /**
             * Same lookup, against the ReducedFeedPondFlag from parseReducedFeedPondFlag.
             */
            public static int findReducedFeedPondFlagPosition(Spinner type, String entry_type) {
                int position = 0;
                for (int i = 0; i < type.getCount(); i++) {
                    if (type.getItemAtPosition(i).equals(parseReducedFeedPondFlag(entry_type))) {
                        position = i;
                    }
                }

                return position;
            }
                                        /**
                                         * Same lookup, against the TaskSiteFlag from
                                         * parseTaskSiteFlag.
                                         */
                                        public static int findTaskSiteFlagPosition(Spinner type, String entry_type) {
                                            int position = 0;
                                            for (int i = 0; i < type.getCount(); i++) {
                                                if (type.getItemAtPosition(i).equals(parseTaskSiteFlag(entry_type))) {
                                                    position = i;
                                                }
                                            }

                                            return position;
                                        }

                                        /**
                                         * Same lookup, against the ExpensePondFlag from
                                         * parseExpensePondFlag.
                                         */
                                        public static int findExpensePondFlagPosition(Spinner type, String entry_type) {
                                            int position = 0;
                                            for (int i = 0; i < type.getCount(); i++) {
                                                if (type.getItemAtPosition(i).equals(parseExpensePondFlag(entry_type))) {
                                                    position = i;
                                                }
                                            }

                                            return position;
                                        }

                                        /**
                                         * Same lookup, against the IncomePondFlag from
                                         * parseIncomePondFlag.
                                         */
                                        public static int findIncomePondFlagPosition(Spinner type, String entry_type) {
                                            int position = 0;
                                            for (int i = 0; i < type.getCount(); i++) {
                                                if (type.getItemAtPosition(i).equals(parseIncomePondFlag(entry_type))) {
                                                    position = i;
                                                }
                                            }

                                            return position;
                                        }


                                        /**
                                         * Accepts null, so callers can pass a cursor that was
                                         * never opened.
                                         */
                                        public static void closeCursor(Cursor cursor) {
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                        }

                                        /**
                                         * Closes the cursor of a spinner fed by a cursor adapter. A spinner with no adapter, or with
                                         * another kind, is left as it is.
                                         */
                                        public static void closeSpinnerCursor(Spinner spinner) {
                                            if (spinner != null
                                                    && spinner.getAdapter() instanceof androidx.cursoradapter.widget.CursorAdapter) {
                                                ((androidx.cursoradapter.widget.CursorAdapter) spinner.getAdapter()).changeCursor(null);
                                            }
                                        }

                                        /**
                                         * Formats in the device locale's number style, but with
                                         * the currency code stored in default shared preferences
                                         * under key_default_currency, falling back to "USD".
                                         * Fraction digits are capped at that currency's default,
                                         * for example 2 for USD and 0 for JPY, so 1234.567 in USD
                                         * prints as 1,234.57 in a US locale. Currency.getInstance
                                         * throws IllegalArgumentException for a stored code that
                                         * is not an ISO 4217 code.
                                         */
                                        public static String formatCurrency(Double value) {
                                            Context context = WalletApplication.getContext();
                                            // The formatter is built on every call, so a changed
                                            // currency preference takes effect on the next call.
                                            NumberFormat defaultFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
                                            Currency currency = Currency.getInstance(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.key_default_currency), "USD"));
                                            defaultFormat.setCurrency(currency);
                                            defaultFormat.setMaximumFractionDigits(currency.getDefaultFractionDigits());
                                            return defaultFormat.format(value);
                                        }


                                        /**
                                         * Uses GONE rather than INVISIBLE, so the hidden layout
                                         * takes no space and the rest of the form moves up.
                                         */
                                        public static void hideLayout(TextInputLayout layout) {
                                            layout.setVisibility(View.GONE);
                                        }

                                        public static void showLayout(TextInputLayout layout) {
                                            layout.setVisibility(View.VISIBLE);
                                        }


                                        /**
                                         * Only VISIBLE counts, so INVISIBLE and GONE both give
                                         * false. It reads this view's own flag only, so a view
                                         * inside a hidden parent still reports true.
                                         */
                                        public static boolean isLayoutVisible(TextInputLayout layout) {
                                            return layout.getVisibility() == View.VISIBLE;
                                        }

                                        public static boolean isSpinnerVisible(Spinner spinner) {
                                            return spinner.getVisibility() == View.VISIBLE;
                                        }

                                        /**
                                         * Same own-flag check as isLayoutVisible, for any
                                         * ViewGroup.
                                         */
                                        public static boolean isViewGroupVisible(ViewGroup spinner) {
                                            return spinner.getVisibility() == View.VISIBLE;
                                        }


                                        public static void showSpinner(Spinner spinner) {
                                            spinner.setVisibility(View.VISIBLE);
                                        }

                                        public static void hideSpinner(Spinner spinner) {
                                            spinner.setVisibility(View.GONE);
                                        }

                                        public static void hideViewGroup(ViewGroup view_group) {
                                            view_group.setVisibility(View.GONE);
                                        }

                                        public static void showViewGroup(ViewGroup view_group) {
                                            view_group.setVisibility(View.VISIBLE);
                                        }

                                        /**
                                         * Attaches a RequiredFieldWatcher built from the field and
                                         * its wrapper layout. addTextChangedListener keeps earlier
                                         * listeners, so each call adds another watcher; call it
                                         * once per field.
                                         */
                                        public static void addLiveValidation(EditText field, TextInputLayout layout) {
                                            field.addTextChangedListener(new RequiredFieldWatcher(field, layout));
                                        }


                                        /**
                                         * Maps a stored code to an IncomePondFlag by declaration
                                         * order: "YES" gives values()[1], "DEFAULT" gives
                                         * values()[0] and any other string gives values()[2].
                                         * Reordering the enum's constants therefore changes what
                                         * stored codes mean. Matching is exact and case-sensitive,
                                         * so "yes" falls to the default, and a null code throws
                                         * NullPointerException from the string switch. The other
                                         * YES/DEFAULT parsers below follow the same three-way
                                         * rule.
                                         */
                                        public static IncomePondFlag parseIncomePondFlag(String result) {
                                            IncomePondFlag lock_mode;
                                            switch (result) {
                                                case "YES":
                                                    // values() returns a new array on each call; the
                                                    // index ties the result to the order in which the
                                                    // constants are declared.
                                                    lock_mode = IncomePondFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    lock_mode = IncomePondFlag.values()[0];
                                                    break;
                                                default:
                                                    lock_mode = IncomePondFlag.values()[2];
                                                    break;
                                            }
                                            return lock_mode;
                                        }

                                        /**
                                         * Same YES/DEFAULT/other mapping as parseIncomePondFlag, by
                                         * IncomeSiteFlag declaration order.
                                         */
                                        public static IncomeSiteFlag parseIncomeSiteFlag(String result) {
                                            IncomeSiteFlag site_flag;
                                            switch (result) {
                                                case "YES":
                                                    site_flag = IncomeSiteFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    site_flag = IncomeSiteFlag.values()[0];
                                                    break;
                                                default:
                                                    site_flag = IncomeSiteFlag.values()[2];
                                                    break;
                                            }
                                            return site_flag;
                                        }

                                        /**
                                         * Same three-way rule for ReducedFeedSiteFlag;
                                         * findReducedFeedSiteFlagPosition calls it once for each
                                         * spinner item.
                                         */
                                        public static ReducedFeedSiteFlag parseReducedFeedSiteFlag(String result) {
                                            ReducedFeedSiteFlag share_mode;
                                            switch (result) {
                                                case "YES":
                                                    share_mode = ReducedFeedSiteFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    share_mode = ReducedFeedSiteFlag.values()[0];
                                                    break;
                                                default:
                                                    share_mode = ReducedFeedSiteFlag.values()[2];
                                                    break;
                                            }
                                            return share_mode;
                                        }

                                        /**
                                         * Four-way mapping by IncomeType declaration order:
                                         * "DEFAULT" is 0, "FISH" is 1, "CATEGORY" is 2, and any
                                         * other code is 3. The order differs from parseItemType,
                                         * where "FISH" is position 2, so the two tables cannot be
                                         * swapped.
                                         */
                                        public static IncomeType parseIncomeType(String result) {
                                            IncomeType item;
                
                                            switch (result) {
                                                case "FISH":
                                                    item = IncomeType.values()[1];
                                                    break;
                            
                                                case "CATEGORY":
                                                    item = IncomeType.values()[2];
                                                    break;
                                                case "DEFAULT":
                                                    item = IncomeType.values()[0];
                                                    break;
                                                default:
                                                    item = IncomeType.values()[3];
                                                    break;
                                            }
                                            return item;
                                        }

                                        /**
                                         * Same three-way rule for ReducedFeedPondFlag;
                                         * findReducedFeedPondFlagPosition calls it once for each
                                         * spinner item.
                                         */
                                        public static ReducedFeedPondFlag parseReducedFeedPondFlag(String result) {
                                            ReducedFeedPondFlag notify_mode;
                                            switch (result) {
                                                case "YES":
                                                    notify_mode = ReducedFeedPondFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    notify_mode = ReducedFeedPondFlag.values()[0];
                                                    break;
                                                default:
                                                    notify_mode = ReducedFeedPondFlag.values()[2];
                                                    break;
                                            }
                                            return notify_mode;
                                        }

                                        /**
                                         * Same three-way rule for FeedPondFlag;
                                         * findFeedPondFlagPosition relies on it, so an unknown
                                         * code selects the item holding the third constant.
                                         */
                                        public static FeedPondFlag parseFeedPondFlag(String result) {
                                            FeedPondFlag lock_mode;
                                            switch (result) {
                                                case "YES":
                                                    lock_mode = FeedPondFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    lock_mode = FeedPondFlag.values()[0];
                                                    break;
                                                default:
                                                    lock_mode = FeedPondFlag.values()[2];
                                                    break;
                                            }
                                            return lock_mode;
                                        }

                                        /**
                                         * Same three-way rule for ExpenseSiteFlag;
                                         * findExpenseSiteFlagPosition calls it once for each
                                         * spinner item.
                                         */
                                        public static ExpenseSiteFlag parseExpenseSiteFlag(String result) {
                                            ExpenseSiteFlag lock_mode;
                                            switch (result) {
                                                case "YES":
                                                    lock_mode = ExpenseSiteFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    lock_mode = ExpenseSiteFlag.values()[0];
                                                    break;
                                                default:
                                                    lock_mode = ExpenseSiteFlag.values()[2];
                                                    break;
                                            }
                                            return lock_mode;
                                        }

                                        /**
                                         * Same three-way rule for ExpensePondFlag;
                                         * findExpensePondFlagPosition calls it once for each
                                         * spinner item.
                                         */
                                        public static ExpensePondFlag parseExpensePondFlag(String result) {
                                            ExpensePondFlag alert_mode;
                                            switch (result) {
                                                case "YES":
                                                    alert_mode = ExpensePondFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    alert_mode = ExpensePondFlag.values()[0];
                                                    break;
                                                default:
                                                    alert_mode = ExpensePondFlag.values()[2];
                                                    break;
                                            }
                                            return alert_mode;
                                        }

                                        /**
                                         * Same three-way rule for FeedSiteFlag;
                                         * findFeedSiteFlagPosition calls it once for each spinner
                                         * item.
                                         */
                                        public static FeedSiteFlag parseFeedSiteFlag(String result) {
                                            FeedSiteFlag export_mode;
                                            switch (result) {
                                                case "YES":
                                                    export_mode = FeedSiteFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    export_mode = FeedSiteFlag.values()[0];
                                                    break;
                                                default:
                                                    export_mode = FeedSiteFlag.values()[2];
                                                    break;
                                            }
                                            return export_mode;
                                        }

                                        /**
                                         * Four named codes map to positions 1 to 4, while
                                         * "DEFAULT" and any other string, "SOLD" included, fall to
                                         * position 0. An unknown stored reason therefore reads as
                                         * the first constant instead of failing.
                                         */
                                        public static ReducedFeedsReason parseStockLossReason(String result) {
                                            ReducedFeedsReason disposal_reason;
                                            switch (result) {
                                                case "CONSUMED":
                                                    disposal_reason = ReducedFeedsReason.values()[1];
                                                    break;
                                                case "EXPIRED":
                                                    disposal_reason = ReducedFeedsReason.values()[2];
                                                    break;
                                                case "LOST":
                                                    disposal_reason = ReducedFeedsReason.values()[3];
                                                    break;
                                                case "OTHER":
                                                    disposal_reason = ReducedFeedsReason.values()[4];
                                                    break;
                                                case "DEFAULT":
                                                default:
                                                    disposal_reason = ReducedFeedsReason.values()[0];
                                                    break;
                                            }
                                            return disposal_reason;
                                        }

                                        /**
                                         * Display text for stored reduction codes, separate from
                                         * the enum tables: "EXPIRED" shows as "Spoilt" and "SOLD"
                                         * as "Sold off". "DEFAULT" or any unknown code gives an
                                         * empty string, so the caller shows a blank label, never
                                         * the raw code. A null code throws from the switch.
                                         */
                                        public static String getStockLossReasonLabel(String result) {
                                            String label;
                                            switch (result) {
                                                case "CONSUMED":
                                                    label = "Consumed";
                                                    break;
                                                case "EXPIRED":
                                                    label = "Spoilt";
                                                    break;
                                                case "LOST":
                                                    label = "Lost";
                                                    break;
                                                case "SOLD":
                                                    label = "Sold off";
                                                    break;
                                                case "OTHER":
                                                    label = "Other";
                                                    break;
                                                default:
                                                    label = "";
                                                    break;
                                            }
                                            return label;
                                        }

                                        /**
                                         * The five named codes map to positions 1 to 5, and
                                         * "DEFAULT" or any other string maps to position 0.
                                         * findDisposalReasonPosition looks up spinner items through
                                         * this parser.
                                         */
                                        public static FishReductionType parseDisposalReason(String result) {
                                            FishReductionType disposal_reason;
                                            switch (result) {
                                                case "SOLD":
                                                    disposal_reason = FishReductionType.values()[1];
                                                    break;
                                                case "CONSUMED":
                                                    disposal_reason = FishReductionType.values()[2];
                                                    break;
                
                                                case "DEATH":
                                                    disposal_reason = FishReductionType.values()[3];
                                                    break;
                                                case "LOST":
                                                    disposal_reason = FishReductionType.values()[4];
                                                    break;
                                                case "OTHER":
                                                    disposal_reason = FishReductionType.values()[5];
                                                    break;
                                                case "DEFAULT":
                                                default:
                                                    disposal_reason = FishReductionType.values()[0];
                                                    break;
                                            }
                                            return disposal_reason;
                                        }

                                        /**
                                         * Concatenation uses Float.toString, so 2.5f gives "2.5"
                                         * and 3f gives "3.0", and values of ten million or more
                                         * switch to exponent form such as "1.0E7". No locale is
                                         * applied, so the decimal separator is always a dot.
                                         */
                                        public static String floatToString(float value) {
                        
                                            return value + "";
                                        }
                 

                                        /**
                                         * Six named codes map to PondType positions 1 to 6, and
                                         * "DEFAULT" or any other string maps to position 0;
                                         * findPoolMaterialPosition looks up spinner items through
                                         * this table.
                                         */
                                        public static PondType parsePoolMaterial(String value) {
                                            PondType material;
                                            switch (value) {
                                                case "CONCRETE":
                                                    material = PondType.values()[1];
                                                    break;
                                                case "EARTHEN":
                                                    material = PondType.values()[2];
                                                    break;
                                                case "LINER":
                                                    material = PondType.values()[3];
                                                    break;
                                                case "PLASTIC":
                                                    material = PondType.values()[4];
                                                    break;
                                                case "CAGE":
                                                    material = PondType.values()[5];
                                                    break;
                                                case "OTHER":
                                                    material = PondType.values()[6];
                                                    break;
                                                case "DEFAULT":
                                                default:
                                                    material = PondType.values()[0];
                                                    break;
                                            }
                                            return material;
                                        }

            
                                        /**
                                         * Leading and trailing whitespace is removed, so an entry
                                         * of only spaces comes back empty.
                                         */
                                        public static String getTrimmedText(EditText view) {
                                            return view.getText().toString().trim();
                                        }

                                        /**
                                         * Writes the formatted amount and colours it by sign:
                                         * account_red below zero, black at zero, theme_primary
                                         * above zero. The zero check runs second and overrides the
                                         * first pick, because 0 < 0 is false and would otherwise
                                         * give theme_primary. For example, -5.0 is red, 0.0 is
                                         * black and 12.0 uses the primary colour.
                                         */
                                        public static void setAmountText(TextView amount, Double value) {
                                            amount.setText(FormHelper.formatCurrency(value));
                                            Context context = WalletApplication.getContext();
                                            int color = (value < 0) ? context.getResources().getColor(R.color.account_red) : context.getResources().getColor(R.color.theme_primary);
                                            color = (value == 0) ? context.getResources().getColor(android.R.color.black) : color;
                                            amount.setTextColor(color);
                                        }

                                        /**
                                         * Writes the calendar's date as "yyyy-MM-dd", clears any
                                         * error on the field, and then resets the caller's
                                         * Calendar to now. The reset comes after formatting, so
                                         * the chosen date is written first, and a later picker
                                         * built from the same Calendar opens on today.
                                         */
                                        public static void setDateText(EditText date, Calendar calendar) {
                                            date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
                                            date.setError(null);
                                            calendar.setTime(new Date());
                                        }


                                        public static PlanStatus parseTaskStatus(String result) {
                                            PlanStatus category_type;
                                            switch (result) {
                                                case "DONE":
                                                    category_type = PlanStatus.values()[0];
                                                    break;
                                                case "PLANNED":
                                                    category_type = PlanStatus.values()[1];
                                                    break;
                                                default:
                                                    category_type = PlanStatus.values()[0];
                                                    break;
                                            }
                                            return category_type;
                                        }

                                        public static TaskSiteFlag parseTaskSiteFlag(String result) {
                                            TaskSiteFlag export_mode;
                                            switch (result) {
                                                case "YES":
                                                    export_mode = TaskSiteFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    export_mode = TaskSiteFlag.values()[0];
                                                    break;
                                                default:
                                                    export_mode = TaskSiteFlag.values()[2];
                                                    break;
                                            }
                                            return export_mode;
                                        }

                                        public static TaskPondFlag parseTaskPondFlag(String result) {
                                            TaskPondFlag lock_mode;
                                            switch (result) {
                                                case "YES":
                                                    lock_mode = TaskPondFlag.values()[1];
                                                    break;
                                                case "DEFAULT":
                                                    lock_mode = TaskPondFlag.values()[0];
                                                    break;
                                                default:
                                                    lock_mode = TaskPondFlag.values()[2];
                                                    break;
                                            }
                                            return lock_mode;
                                        }

                                        /**
                                         * Null and whitespace-only text both count as blank; trim
                                         * removes every character up to the space code, so tabs
                                         * and newlines alone are blank too.
                                         */
                                        public static boolean isBlank(String string) {
                                            if (string == null) {
                                                return true;
                                            }

                                            return TextUtils.isEmpty(string.trim());
                                        }

                                        /**
                                         * A field that is not VISIBLE returns false, as does blank
                                         * text. Blank text puts the error on the wrapper layout,
                                         * while a valid entry clears both the EditText's own
                                         * error and the wrapper layout's error.
                                         */
                                        public static boolean validateRequiredText(EditText field, TextInputLayout layout) {
                                            if (field.getVisibility() == View.VISIBLE) {
                                                String text = field.getText().toString();
                                                if (isBlank(text)) {
                                                    layout.setError(WalletApplication.getContext().getString(R.string.required_message));
                                                } else {
                                                    field.setError(null);
                                                    layout.setError(null);
                                                    return true;
                                                }
                                            }
                                            return false;
                                        }
                    
                                        /**
                                         * Compares default_value with the literal "default",
                                         * case-sensitive. On a match the spinner gets the error
                                         * background and its selected TextView gets the required
                                         * message; otherwise it gets the normal background and the
                                         * error is cleared. getSelectedView is null when nothing
                                         * is selected, hence the null checks, and the cast expects
                                         * the selected row view to be a TextView. It returns false
                                         * only on a match.
                                         */
                                        public static boolean validateSpinnerDefault(String default_value, Spinner spinner) {
                                            Context context = WalletApplication.getContext();
                                            TextView errorText = (TextView) spinner.getSelectedView();
                                            boolean result = true;
                                            if ("default".equals(default_value)) {
                                                spinner.setBackgroundResource(R.drawable.error_bg_spinner);
                                                if (errorText != null) {
                        
                                                    errorText.setError(context.getString(R.string.required_message), null);
                                                }
                                                result = false;
                                            } else {
                                                spinner.setBackgroundResource(R.drawable.spinner_background);
                                                if (errorText != null) {
                        
                                                    errorText.setError(null);
                                                }
                        
                                            }
                                            return result;
                                        }

                                        /**
                                         * Marks the spinner the same way as
                                         * validateSpinnerDefault, but fails when value equals
                                         * compare_value. value must not be null because equals is
                                         * called on it, while a null compare_value just counts as
                                         * different.
                                         */
                                        public static boolean validateSpinnerEquals(String compare_value, String value, Spinner spinner) {
                                            Context context = WalletApplication.getContext();
                                            TextView errorText = (TextView) spinner.getSelectedView();
                                            boolean result = true;
                                            if (value.equals(compare_value)) {
                                                spinner.setBackgroundResource(R.drawable.error_bg_spinner);
                                                if (errorText != null) {
                        
                                                    errorText.setError(context.getString(R.string.required_message), null);
                                                }
                                                result = false;
                                            } else {
                                                spinner.setBackgroundResource(R.drawable.spinner_background);
                                                if (errorText != null) {
                        
                                                    errorText.setError(null);
                                                }
                        
                                            }
                                            return result;
                                        }

                                        /**
                                         * Shows a long toast on the application context. On API 29
                                         * (Q) and below, the toast's view gets the theme_accent
                                         * background; on later levels the view is left alone. When
                                         * getView returns null, the check skips the tint.
                                         */
                                        public static void showToast(String msg) {
                                            Toast toast = Toast.makeText(WalletApplication.getContext(), msg, Toast.LENGTH_LONG);
                        
                                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                                View view = toast.getView();
                        
                                                //Colour the toast background
                                                if (view != null) view.setBackgroundResource(R.color.theme_accent);
                                            }
                        
                                            toast.show();
                                        }

                                        /**
                                         * Turns a "yyyy-MM-dd" string into the "MMM dd, yyyy" form
                                         * with English month abbreviations. If parsing fails, the
                                         * stack trace is printed and the input comes back
                                         * unchanged, so callers always get something to display.
                                         */
                                        public static String toReadableDate(String date) {
                                            SimpleDateFormat readableDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                                            String result = date;
                                            SimpleDateFormat storageDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                            try {
                                                Date dateObject = storageDateFormat.parse(date);
                                                result = readableDateFormat.format(dateObject);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }

                                            return result;
                                        }

                                        /**
                                         * A date string parses to midnight at the start of that
                                         * day, and the current time is already past today's
                                         * midnight. So today's date is not in the future, and only
                                         * tomorrow or later returns true. Blank or unparseable
                                         * input returns false.
                                         */
                                        public static boolean isFutureDate(String date) {
                                            if (isBlank(date)) {
                                                return false;
                                            }
                                            boolean result = false;
                                            SimpleDateFormat storageDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                            try {
                                                // Parsing uses the device's default time zone, so
                                                // the comparison is against local midnight.
                                                Date dateObject = storageDateFormat.parse(date);
                                                Date today = new Date();
                                                if (today.before(dateObject)) {
                        
                                                    result = true;
                                                }
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }


                                            return result;
                                        }

                                        /**
                                         * Five-way mapping by ExpenseType declaration order:
                                         * "DEFAULT" is 0, "FEEDS" is 1, "FISH" is 2, "CATEGORY" is
                                         * 3, and any other code is 4. A null code throws from the
                                         * switch.
                                         */
                                        public static ExpenseType parseItemType(String result) {
                                            ExpenseType category_type;
                                            switch (result) {
                                                case "FISH":
                                                    category_type = ExpenseType.values()[2];
                                                    break;
                                                case "FEEDS":
                                                    category_type = ExpenseType.values()[1];
                                                    break;
                                                case "CATEGORY":
                                                    category_type = ExpenseType.values()[3];
                                                    break;
                                                case "DEFAULT":
                                                    category_type = ExpenseType.values()[0];
                                                    break;
                                                default:
                                                    category_type = ExpenseType.values()[4];
                                                    break;
                                            }
                                            return category_type;
                                        }

    /**
     * Storage form "yyyy-MM-dd" with Locale.US, so the digits stay ASCII whatever the device
     * language, and the time of day is dropped. Both period-range methods build all their strings
     * here.
     */
    public static String formatDate(Date date) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(date);
    }


        /**
         * Parses "yyyy-MM-dd" with the device's default locale, unlike formatDate. On failure the
         * stack trace is printed and the current date and time come back, so a bad string reads as
         * now, not null.
         */
        public static Date parseDate(String date_value) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                try {
                    date = format.parse(date_value);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return date;
            }

            /**
             * Lists one "MM-dd" key per day from start to end inclusive: the loop adds every day
             * before end, and the day where it stops is added after the loop. A start three days
             * before end gives four keys, equal dates give one, and a start after end gives only
             * the start's key. The year is dropped, so a range longer than a year repeats keys.
             */
            public static List<String> getDayKeysBetween(String start, String end) {
                System.out.println("Start: " + start + ", End: " + end);
                List<String> dates = new ArrayList<>();
                DateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar start_date = Calendar.getInstance();
                Calendar end_date = Calendar.getInstance();
                try {
                    // Both parses share one try block. If start fails, end is never parsed and
                    // both calendars keep the current time; if only end fails, end keeps the
                    // current time.
                    start_date.setTime(date_format.parse(start));
                    end_date.setTime(date_format.parse(end));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                while (start_date.before(end_date)) {
                    Date result = start_date.getTime();
                    // Splitting "yyyy-MM-dd" on "-" gives year, month and day, and indexes 1 and 2
                    // keep the month and day. toUpperCase leaves the all-digit text unchanged.
                    String formatted_date = date_format.format(result).toUpperCase();
                    String[] split_date = formatted_date.split("-");
                    formatted_date = split_date[1] + "-" + split_date[2];
                    dates.add(formatted_date);
                    start_date.add(Calendar.DATE, 1);
                }
                Date result = start_date.getTime();
                String formatted_date = date_format.format(result).toUpperCase();
                String[] split_date = formatted_date.split("-");
                formatted_date = split_date[1] + "-" + split_date[2];
                dates.add(formatted_date);

                return dates;
            }

            /**
             * Lists "yyyy-MM" keys, stepping one month at a time from the start date while it is
             * still before end, with no add after the loop. So the end month appears only if a
             * step lands before the end date: ending on the 15th three months later gives four
             * keys, ending on the 1st gives three. A start on the 31st is clamped in shorter
             * months, and later steps keep the clamped day. Parse failures behave as in
             * getDayKeysBetween.
             */
            public static List<String> getMonthKeysBetween(String start, String end) {
                System.out.println("Start: " + start + ", End: " + end);
                List<String> dates = new ArrayList<>();
                DateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar start_date = Calendar.getInstance();
                Calendar end_date = Calendar.getInstance();
                try {
                    start_date.setTime(date_format.parse(start));
                    end_date.setTime(date_format.parse(end));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                while (start_date.before(end_date)) {
                    Date result = start_date.getTime();
                    String formatted_date = date_format.format(result).toUpperCase();
                    String[] split_date = formatted_date.split("-");
                    formatted_date = split_date[0] + "-" + split_date[1];
                    System.out.println("Modified Date: " + formatted_date);
                    dates.add(formatted_date);
                    start_date.add(Calendar.MONTH, 1);
                }

                return dates;
            }

            /**
             * Parses with a "yyyy" pattern, so a full "yyyy-MM-dd" string gives the first day of
             * its year, and the text after the year is ignored. The loop also runs when the two
             * calendars are equal, so both end years are included: years three apart give four
             * keys.
             */
            public static List<String> getYearsBetween(String start, String end) {
                System.out.println("Start: " + start + ", End: " + end);
                List<String> dates = new ArrayList<>();
                DateFormat date_format = new SimpleDateFormat("yyyy");
                Calendar start_date = Calendar.getInstance();
                Calendar end_date = Calendar.getInstance();
                try {
                    start_date.setTime(date_format.parse(start));
                    end_date.setTime(date_format.parse(end));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Both calendars come from getInstance and hold parsed first-of-year midnights, so
                // equals holds once the start reaches the end year.
                while (start_date.before(end_date) || start_date.equals(end_date)) {
                    Date result = start_date.getTime();
                    String formatted_date = date_format.format(result).toUpperCase();
                    System.out.println("Modified Date: " + formatted_date);
                    dates.add(formatted_date);
                    start_date.add(Calendar.YEAR, 1);
                }

                return dates;
            }

            /**
             * Builds a key from the current date as "yyyy-MM-dd", an underscore, and the
             * millisecond clock text with its first five digits and its last digit removed:
             * 1234567890123 gives "6789012". Dropping the last digit means calls in the same
             * ten-millisecond step get the same key.
             */
            public static String buildFileKey() {
                Date key = new Date();
                long millis = key.getTime();
                String date = new SimpleDateFormat("yyyy-MM-dd").format(key);
                String mills = String.valueOf(millis);
                mills = mills.substring(5, mills.length() - 1);

                return date + "_" + mills;
            }

}
