/*
 * Builds a screen with one button per emergency number held by EmergencyNumberLoader, and forwards
 * clicks on the three bottom navigation buttons to a listener shared by all instances.
 * onCreateView fills the button array in loader order, and onClick matches a clicked view back to
 * its loader index. A click on a number opens a confirmation dialog. Only its confirm button hands
 * the number to the phone dialer.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.EmergencyNumberLoader;

/**
 * fragment showing emergency numbers
 */
public class NotrufNummernFragment extends Fragment implements View.OnClickListener
{
    /**
     * Static, so a listener set through any instance serves every instance and outlives view
     * recreation; while it is null, navigation clicks do nothing.
     */
    private static View.OnClickListener mOnClickListener = null;
    /**
     * Index i holds the button for loader entry i, so onClick can turn a clicked view back into
     * its number; it stays null until onCreateView has run.
     */
    private Button[] but_Notrufnummern = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View emgNumber = inflater.inflate(R.layout.fragment_notrufnummern, container, false);

        Button btnInfo = emgNumber.findViewById(R.id.auva_bottom_menu_info_button);
        btnInfo.setOnClickListener(this);
        Button btnHome = emgNumber.findViewById(R.id.auva_bottom_menu_home_button);
        btnHome.setOnClickListener(this);
        Button btnEmgCall = emgNumber.findViewById(R.id.auva_bottom_menu_notruf_button);
        btnEmgCall.setOnClickListener(this);


        TextView tvFloatingInfo = emgNumber.findViewById(R.id.auva_textView_Notrufnummern_floatingText);
        tvFloatingInfo.setText(Html.fromHtml(getString(R.string.auva_notrufnummern_floating_text)));

        //Layout for numbers
        TableLayout tableContent = emgNumber.findViewById(R.id.auva_tableLayout_notrufnummern_button_table);

        //add all emergency numbers here through the loader
        but_Notrufnummern = new Button[EmergencyNumberLoader.getInstance().getNumberOfEntries()];
        // The count is read again on each pass, so the loader must report the same count it had
        // when the array was sized.
        for(int i = 0; i < EmergencyNumberLoader.getInstance().getNumberOfEntries(); i++)
        {
            // Each entry adds two rows to the table, the button row and then a separator row below
            // it.
            TableRow dataRow = (TableRow) inflater.inflate(R.layout.table_row_styled,tableContent,false);
            TableRow seperatorRow = (TableRow) inflater.inflate(R.layout.table_row_styled,tableContent,false);

            // The row is passed as parent only for layout parameters; the button is attached later
            // by addView.
            Button but_Notrufnummer = (Button) inflater.inflate(R.layout.emergencynumber_button_styled,dataRow,false);

            String buttonText = EmergencyNumberLoader.getInstance().getNumberAt(i).getName();
            String buttonNumber = EmergencyNumberLoader.getInstance().getNumberAt(i).getNumber();
            // For name "Austria" and number "112" the text is "Austria\n112" with length 11: bold
            // covers 0 to 7, and the size and colour spans cover 7 to 11, the line break plus the
            // number.
            int iTextStart = buttonText.length();
            int iNumberLength = buttonNumber.length();

            Spannable sText = new SpannableString(buttonText + "\n" + buttonNumber);
            sText.setSpan(new StyleSpan(Typeface.BOLD),0,iTextStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The end index iTextStart+iNumberLength+1 equals the full text length; a larger value
            // would make setSpan throw.
            sText.setSpan(new RelativeSizeSpan(0.8f), iTextStart,iTextStart+iNumberLength+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AuvaBlue)), iTextStart,iTextStart+iNumberLength+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            but_Notrufnummer.setText(sText);
            but_Notrufnummer.setOnClickListener(this);
            but_Notrufnummern[i] = but_Notrufnummer;

            View separator = inflater.inflate(R.layout.button_seperator_styled,seperatorRow,false);
            separator.setMinimumHeight(1);
            dataRow.addView(but_Notrufnummer);
            seperatorRow.addView(separator);

            tableContent.addView(dataRow);
            tableContent.addView(seperatorRow);

        }

        return emgNumber;
    }

    @Override
    public void onClick(View view)
    {
        // Navigation buttons are not in the number array, so the loop below finds no match for
        // them and only forwarding happens.
        if ((view.getId() == R.id.auva_bottom_menu_info_button) ||
                (view.getId() == R.id.auva_bottom_menu_home_button) ||
                (view.getId() == R.id.auva_bottom_menu_notruf_button))
        {
            // if one of the navigation buttons at the bottom was clicked
            if(mOnClickListener != null)
            {
                mOnClickListener.onClick(view);
            }
        }

        //determine which emergency number was clicked
        for(int i = 0; i < EmergencyNumberLoader.getInstance().getNumberOfEntries(); i++)
        {
            if(view == but_Notrufnummern[i])
            {
                String butNumber = EmergencyNumberLoader.getInstance().getNumberAt(i).getNumber();
                callEmgNumber(butNumber);
                // Setting i to the count ends the loop after the first match, so at most one
                // dialog opens per click.
                i = EmergencyNumberLoader.getInstance().getNumberOfEntries();
            }
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener)
    {

        mOnClickListener = onClickListener;
    }

    /**
     * Opens an alert asking if the user really wants to call
     * @param butnumberString number to dial on confirmation
     */
    private void callEmgNumber(String butnumberString)
    {
        //AlertBox to confirm call to emergency number
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alertbox_call_number);
        // Touches outside the box do not close it, so the user must answer with one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);


        Button btnCallConfirm = dialog.findViewById(R.id.emg_call_confirm_button);

        btnCallConfirm.setOnClickListener(view ->
        {
            dialog.dismiss();
            // ACTION_DIAL only opens the dialer with the number filled in; the user still starts
            // the call there.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+butnumberString));
            startActivity(intent);
        });

        Button btnCallAbort = dialog.findViewById(R.id.emg_call_cancel_button);
        btnCallAbort.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

}
