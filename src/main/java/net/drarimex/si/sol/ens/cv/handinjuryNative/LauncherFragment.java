/*
 * Shows the start screen of topic buttons and sends every button click to one listener, which
 * LauncherActivity registers. When its view is built, it labels the emergency button with the
 * default emergency number and labels each topic button with text read from the database by page
 * id. getTopLevelTopicText holds that query, so the database must already be open when the view is
 * created.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.EmergencyNumber;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.EmergencyNumberLoader;

public class LauncherFragment extends Fragment implements View.OnClickListener {
	@SuppressWarnings( "unused" )
	private final static String				DEBUGTAG			= "LauncherFragment";

	/**
	 * The listener field is static, so every instance of this fragment shares it, and the last
	 * setOnClickListener call wins for all of them.
	 */
	private static volatile View.OnClickListener mOnClickListener	= null;


	@Override
	public View onCreateView( LayoutInflater inflator, ViewGroup root, Bundle savedInstanceState ) {
		final View layout = inflator.inflate( R.layout.fragment_launcher, root, false );
		final Button bEmg = layout.findViewById( R.id.auva_button_emergency );
		bEmg.setOnClickListener( this );
		// If no default number is found, the button keeps the text from the layout; otherwise the
		// label becomes the resource text, a space and the number.
		final EmergencyNumber defaultEmgNumber = EmergencyNumberLoader.getInstance().getDefaultEmergencyNumber();
		if( defaultEmgNumber != null ) {			
			bEmg.setText( String.format( "%s %s", getString( R.string.auva_emergency_button_text ),
					defaultEmgNumber.getNumber() ) );
		}
		
		final Button bEmergencyNumbers = layout.findViewById( R.id.auva_button_emergencynumbers );
		bEmergencyNumbers.setOnClickListener( this );
		
		final Button bHandInjury = layout.findViewById( R.id.auva_button_handinjury );
		bHandInjury.setOnClickListener( this );

		final Button bGallery = layout.findViewById( R.id.auva_button_gallery );
		bGallery.setOnClickListener( this );
	
		final Button bAcuteEmergency = layout.findViewById( R.id.auva_button_acuteemergency );
		// The topic page ids here must match the ids LauncherActivity loads for the same buttons.
		bAcuteEmergency.setText( getTopLevelTopicText( GlobalParams.TOPLEVELPAGE_ACUTEEMERGENCY ) );
		bAcuteEmergency.setOnClickListener( this );
		
		final Button bEmergencyContraception = layout.findViewById( R.id.auva_button_emergencycontraception );
		bEmergencyContraception.setText( getTopLevelTopicText( GlobalParams.TOPLEVELPAGE_EMERGENCYCONTRACEPTION ) );
		bEmergencyContraception.setOnClickListener( this );
		
		final Button bLegalRequirements = layout.findViewById( R.id.auva_button_legalrequirements );
		bLegalRequirements.setText( getTopLevelTopicText( GlobalParams.TOPLEVELPAGE_LEGALREQUIREMENTS ) );
		bLegalRequirements.setOnClickListener( this );

		
		final Button bContactNeedleStickInjuries = layout.findViewById( R.id.auva_button_contact_needle_stick_injuries );
		bContactNeedleStickInjuries.setText( getTopLevelTopicText( GlobalParams.TOPLEVELPAGE_CONTACT_NEEDLE_STICK_INJURIES ) );
		bContactNeedleStickInjuries.setOnClickListener( this );

		
		final Button bHandSurgerySociety = layout.findViewById( R.id.auva_button_handsurgerysociety );
		bHandSurgerySociety.setText( getTopLevelTopicText( GlobalParams.TOPLEVELPAGE_HANDSURGERYSOCIETY ) );
		bHandSurgerySociety.setOnClickListener( this );

		final Button bInfo = layout.findViewById( R.id.auva_bottom_menu_info_button );
		bInfo.setOnClickListener( this );
		
		return layout;
	}
	/**
	 * Triggered if one of the buttons is pressed. Forwards the call to the
	 * registered OnClickListener.
	 */
	@Override
	public void onClick( View caller ) {
		if( mOnClickListener != null ) {
			mOnClickListener.onClick( caller );
		}
	}

	/**
	 * Use this method to set the OnClickListener which listens to all buttons
	 * in this fragment. The method will forward the call from any button of
	 * this fragment to the OnClickListener.
	 * 
	 * @param onClickListener listener receiving the clicks of this fragment's buttons
	 */
	public void setOnClickListener( View.OnClickListener onClickListener ) {
		mOnClickListener = onClickListener;

	}
	
	/**
	 * Joins TopLevelTopics to Contents and Contents to Texts, and returns TextAsHtml from the
	 * first matching row for the page id, for example the selection argument "5" for page 5. It
	 * returns an empty string when the cursor is null, has no rows, or the read throws. The cursor
	 * is closed whenever it is not null.
	 */
	public String getTopLevelTopicText( int p_topicPage ) {
		String sAnswer = "";
		final String[] columns = { "Texts.TextAsHtml" };
		final String table = "TopLevelTopics inner join Contents on TopLevelTopics.TopLevelTopic_Content=Contents._id inner join Texts on Contents._id=Texts.Texts_Content";
		final String selection = "TopLevelTopics.TopLevelTopics_Page=?";
		final String[] selectionArgs = new String[] { String.valueOf( p_topicPage ) };
		final Cursor c = DbHelper.getInstance().queryDB( table, columns, selection, selectionArgs, null );
		// With several matching rows, only the first one's text is used.
		if( c != null && c.getCount() > 0 ) {
			c.moveToFirst();
			try {
				sAnswer = c.getString( 0 );
			} catch( Exception e ) {

			}
		}
		if( c != null ) {
			c.close();
		}
		return sAnswer;
	}

}
