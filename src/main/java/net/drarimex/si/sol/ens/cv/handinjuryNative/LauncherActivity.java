/*
 * Starts the app and routes every click from its fragments, keeping one launcher screen in the
 * container with the emergency-number, gallery or content screen pushed above it on the back
 * stack. On creation it prepares the database, then builds all four fragments and registers itself
 * as their click listener. onClick, onItemClick and the back handlers then swap fragments and tell
 * the content viewer what to load. onSaveInstanceState records which fragment is visible, and
 * onCreate rebuilds that screen on top of the launcher. The database is released in onStop and
 * reopened whenever the window regains focus.
 */
package net.drarimex.si.sol.ens.cv.handinjuryNative;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.drarimex.si.sol.ens.cv.Exceptions.GlobalParameterNotSet;
import net.drarimex.si.sol.ens.cv.globalParams.GlobalParams;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.ContentToLoad;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.EmergencyNumber;
import net.drarimex.si.sol.ens.cv.handinjuryNative.data.GalleryImage;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.DbHelper;
import net.drarimex.si.sol.ens.cv.handinjuryNative.loader.EmergencyNumberLoader;

public class LauncherActivity extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

	private final static String DEBUGTAG = "LauncherActivity";

	/**
	 * The fragment references are static, so they outlive one activity instance and are shared
	 * with any later one; every path through onCreate assigns all four again and points their
	 * listeners at the current activity.
	 */
	private static NotrufNummernFragment mNotrufnummernFragment;
	private final String TAG_NOTRUFNUMMERN_FRAGMENT = "Notrufnummern";

	private static GalleryFragment mGalleryFragment;
	private final String TAG_GALLERY_FRAGMENT = "Galerie";
	
	private static LauncherFragment mLauncherFragment;
	private final String TAG_LAUNCHER_FRAGMENT = "Launcher";
	
	private static ContentViewerFragment mContentViewerFragment;
	private final String TAG_CONTENTVIEWER_FRAGMENT  ="Content";
		
	/**
	 * Holds the application context rather than the activity, so keeping it in a static field does
	 * not hold on to a destroyed activity.
	 */
	private static Context mAppContext;
	/**
	 * Bundle key for the visible fragment's tag, written in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private final String BUNDLE_SAVE_FRAGMENT_VISIBLE = "FragmentVisible"; 
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		
		// A null bundle means a fresh start rather than a recreation, so the splash toast and the
		// disclaimer are shown only then.
		if( savedInstanceState == null ) {
			final Toast mSplashtoast = new Toast( getApplicationContext() );
			final LayoutInflater mInflater = ( LayoutInflater ) getApplicationContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			final View mLayout = mInflater.inflate( R.layout.splash_screen, null );
			mSplashtoast.setDuration( Toast.LENGTH_LONG );
			mSplashtoast.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0 );
			mSplashtoast.setView( mLayout );
			mSplashtoast.show();
		}
		
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		setContentView( R.layout.activity_launcher );

		// GlobalParams gets the context before any DbHelper call, since the database steps below
		// and the disclaimer listener go through it.
		mAppContext = getApplicationContext();

		GlobalParams.getInstance().setApplicationContext( mAppContext );
		
		// Check if database exists
		if( !DbHelper.getInstance().doesDbExist() ) {
			// A missing database is built from the bundled asset before the first openDB.
			DbHelper.getInstance().generateDbFromAsset();
		}
		// The database has to be open before isDbCurrent() is asked and before any fragment
		// queries it for button texts.
		DbHelper.getInstance().openDB();
		// An existing database that is not current is rebuilt from the asset and opened again, so
		// the fragments below read the bundled content.
		if( !DbHelper.getInstance().isDbCurrent() ) {
			DbHelper.getInstance().generateDbFromAsset();
			DbHelper.getInstance().openDB();
		}

		if( savedInstanceState == null ) {
			mNotrufnummernFragment = new NotrufNummernFragment();
			mNotrufnummernFragment.setOnClickListener( this );
						
			mGalleryFragment = new GalleryFragment();
			mGalleryFragment.setOnClickListener( this );
			mGalleryFragment.setOnItemClickListener( this );			
						
			mContentViewerFragment = new ContentViewerFragment();
			mContentViewerFragment.setOnClickListener( this );
			
			mLauncherFragment = new LauncherFragment();
			mLauncherFragment.setOnClickListener( this );		
			// On a fresh start the container is empty, so add is enough; the launcher is not put
			// on the back stack and stays as its bottom screen.
			getSupportFragmentManager().beginTransaction().add( R.id.container, mLauncherFragment ).commit();
			
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );
			// The disclaimer shows on every fresh start until the user confirms it with the
			// checkbox ticked; that is the only place the preference is set to true.
			if( !preferences.getBoolean( "disclaimerDismissed", false ) ) {
				final Dialog disclaimerDialog = new Dialog( this );
				disclaimerDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
				disclaimerDialog.setContentView( R.layout.dialog_disclaimer );
				disclaimerDialog.setCanceledOnTouchOutside( false );
				final Button bCallDismiss = disclaimerDialog.findViewById( R.id.disclaimer_confirm_button );
				bCallDismiss.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						// The checkbox is read before dismiss, and the preference is written only
						// when it is ticked, so confirming without the tick shows the dialog again
						// next time.
						final CheckBox dismissDisclaimer = disclaimerDialog.findViewById( R.id.disclaimerDismissed );
						boolean disclaimerDismissed = dismissDisclaimer.isChecked();
						disclaimerDialog.dismiss();
						if( disclaimerDismissed ) {
							try {
								// The context comes from GlobalParams, which was set earlier in
								// onCreate; if it is not set, GlobalParameterNotSet is caught and
								// only logged, and the disclaimer then returns next time.
								PreferenceManager.getDefaultSharedPreferences( GlobalParams.getInstance().getApplicationContext() ).edit().putBoolean( "disclaimerDismissed", true ).apply();
							} catch( final GlobalParameterNotSet e ) {
								Log.e( DEBUGTAG, "Could not write into Shared Preferences! Exception: " + e.getMessage() );
							}
						}
					}
				} );
				TextView disclaimerText = disclaimerDialog.findViewById( R.id.disclaimer_text_field );
				disclaimerText.setText( Html.fromHtml( getResources().getString( R.string.auva_disclaimer_floating_text ) ) );
				disclaimerDialog.show();
			}
		} else {
			// Recreated activity: the saved tag decides which fragment is added back to the
			// container. The FragmentManager has restored the fragments and back stack it held;
			// they are dropped, so only the new fragments are shown and referenced.
			getSupportFragmentManager().popBackStackImmediate( null, FragmentManager.POP_BACK_STACK_INCLUSIVE );
			// The tags stored here are "Launcher", "Notrufnummern", "Galerie" and "Content", and
			// none contains another, so the order of the contains checks does not change which
			// branch runs.
			final String fragmentVisible = savedInstanceState.getString( BUNDLE_SAVE_FRAGMENT_VISIBLE );
			if( fragmentVisible != null ) {
				if( fragmentVisible.contains( TAG_LAUNCHER_FRAGMENT ) ) {
					mNotrufnummernFragment = new NotrufNummernFragment();
					mNotrufnummernFragment.setOnClickListener( this );
								
					mGalleryFragment = new GalleryFragment();
					mGalleryFragment.setOnClickListener( this );
					mGalleryFragment.setOnItemClickListener( this );			
								
					mContentViewerFragment = new ContentViewerFragment();
					mContentViewerFragment.setOnClickListener( this );
					
					mLauncherFragment = new LauncherFragment();
					mLauncherFragment.setOnClickListener( this );		
					getSupportFragmentManager().beginTransaction().replace( R.id.container, mLauncherFragment ).commit();
					

				} else if( fragmentVisible.contains( TAG_NOTRUFNUMMERN_FRAGMENT ) ) {
					mNotrufnummernFragment = new NotrufNummernFragment();
					mNotrufnummernFragment.setOnClickListener( this );

					mGalleryFragment = new GalleryFragment();
					mGalleryFragment.setOnClickListener( this );
					mGalleryFragment.setOnItemClickListener( this );
					mContentViewerFragment = new ContentViewerFragment();
					mContentViewerFragment.setOnClickListener( this );

					mLauncherFragment = new LauncherFragment();
					mLauncherFragment.setOnClickListener( this );		

					getSupportFragmentManager().beginTransaction().replace( R.id.container, mLauncherFragment ).commit();
					// Two separate commits leave the launcher at the bottom and the saved screen
					// above it on the back stack, so Back from the restored screen returns to the
					// launcher.
					getSupportFragmentManager().beginTransaction().replace( R.id.container, mNotrufnummernFragment ).addToBackStack( null ).commit();
				} else if( fragmentVisible.contains( TAG_GALLERY_FRAGMENT ) ) {
					mNotrufnummernFragment = new NotrufNummernFragment();
					mNotrufnummernFragment.setOnClickListener( this );

					mGalleryFragment = new GalleryFragment();
					mGalleryFragment.setOnClickListener( this );
					mGalleryFragment.setOnItemClickListener( this );
					mContentViewerFragment = new ContentViewerFragment();
					mContentViewerFragment.setOnClickListener( this );

					mLauncherFragment = new LauncherFragment();
					mLauncherFragment.setOnClickListener( this );
					
					getSupportFragmentManager().beginTransaction().replace( R.id.container, mLauncherFragment ).commit();
					getSupportFragmentManager().beginTransaction().replace( R.id.container, mGalleryFragment ).addToBackStack( null ).commit();
				} else if( fragmentVisible.contains( TAG_CONTENTVIEWER_FRAGMENT ) ) {
					mNotrufnummernFragment = new NotrufNummernFragment();
					mNotrufnummernFragment.setOnClickListener( this );
								
					mGalleryFragment = new GalleryFragment();
					mGalleryFragment.setOnClickListener( this );
					mGalleryFragment.setOnItemClickListener( this );			
								
					mContentViewerFragment = new ContentViewerFragment();
					mContentViewerFragment.setOnClickListener( this );
					
					mLauncherFragment = new LauncherFragment();
					mLauncherFragment.setOnClickListener( this );		
					getSupportFragmentManager().beginTransaction().replace( R.id.container, mLauncherFragment ).commit();
					// The content viewer is rebuilt as a new instance, and loadContent is not
					// called on it here.
					getSupportFragmentManager().beginTransaction().replace( R.id.container, mContentViewerFragment ).addToBackStack( null ).commit();
				
				} else {
					// An unknown tag falls back to the launcher alone, the same as a missing key.
					mNotrufnummernFragment = new NotrufNummernFragment();
					mNotrufnummernFragment.setOnClickListener( this );
					
					mGalleryFragment = new GalleryFragment();
					mGalleryFragment.setOnClickListener( this );
					mGalleryFragment.setOnItemClickListener( this );			
					
					mContentViewerFragment = new ContentViewerFragment();
					mContentViewerFragment.setOnClickListener( this );
					
					mLauncherFragment = new LauncherFragment();
					mLauncherFragment.setOnClickListener( this );		
					getSupportFragmentManager().beginTransaction().replace( R.id.container, mLauncherFragment ).commit();
				}
				
			} else {
				// A bundle without the key, which happens when no tracked fragment was visible at
				// save time, also starts on the launcher.
				mNotrufnummernFragment = new NotrufNummernFragment();
				mNotrufnummernFragment.setOnClickListener( this );
										
				mGalleryFragment = new GalleryFragment();
				mGalleryFragment.setOnClickListener( this );
				mGalleryFragment.setOnItemClickListener( this );			
											
				mContentViewerFragment = new ContentViewerFragment();
				mContentViewerFragment.setOnClickListener( this );
				
				mLauncherFragment = new LauncherFragment();
				mLauncherFragment.setOnClickListener( this );		
				getSupportFragmentManager().beginTransaction().replace( R.id.container, mLauncherFragment ).commit();				
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState( outState );
		
		// The checks run in this order and the first visible fragment wins; if none is visible, no
		// key is written and onCreate falls back to the launcher.
		if ( mNotrufnummernFragment.isVisible() ) {
			outState.putString( BUNDLE_SAVE_FRAGMENT_VISIBLE, TAG_NOTRUFNUMMERN_FRAGMENT );
		} else if ( mGalleryFragment.isVisible() ) {
			outState.putString( BUNDLE_SAVE_FRAGMENT_VISIBLE, TAG_GALLERY_FRAGMENT );
		} else if ( mLauncherFragment.isVisible() ) {
			outState.putString( BUNDLE_SAVE_FRAGMENT_VISIBLE, TAG_LAUNCHER_FRAGMENT );
		} else if ( mContentViewerFragment.isVisible() ) {
			outState.putString( BUNDLE_SAVE_FRAGMENT_VISIBLE, TAG_CONTENTVIEWER_FRAGMENT);
		}		
	}

	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		super.onRestoreInstanceState( savedInstanceState );
	}

	/**
	 * Called if the activity receives the focus/looses the focus.
	 */
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		super.onWindowFocusChanged( hasFocus );
		if( hasFocus ) {
			// Called on each focus gain, including the first one after onStop has released the
			// database, so init must tolerate repeated calls.
			init();
		}
	}

	/*
	 * This method will be called each time the activity receives the focus, be
	 * sure it can be called more than once or protect it.
	 */
	private void init() {

		GlobalParams.getInstance().setApplicationContext( this.getApplicationContext() );

		DbHelper.getInstance().openDB(); // ( Re )open the database
	}

	@Override
	public void onStop() {
		// Releasing here pairs with the reopen in init; any database access between onStop and the
		// next focus gain runs against a released helper.
		DbHelper.getInstance().release();
		super.onStop();
	}

	@Override
	public void onClick( View button ) {
		// The transaction is created for every click but committed only in the cases that switch
		// fragments; the dialog and home cases drop it uncommitted.
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		switch( button.getId() ) {
			case R.id.auva_bottom_menu_home_button:
				// The content viewer's own page history is cleared first, so a later visit does
				// not go back through earlier pages.
				mContentViewerFragment.clearStack();
				// Popping inclusively from the first back-stack entry removes every pushed screen
				// and leaves the launcher, which was added without a back-stack entry.
				getSupportFragmentManager().popBackStack( getSupportFragmentManager().getBackStackEntryAt( 0 ).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE );
				break;
			case R.id.auva_bottom_menu_notruf_button:
			case R.id.auva_button_emergency:
				final Dialog callEmgNumberDialog = new Dialog( this );
				callEmgNumberDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
				callEmgNumberDialog.setContentView( R.layout.dialog_alertbox_call_number );
				callEmgNumberDialog.setCanceledOnTouchOutside( false );				
				final Button bCallYes = callEmgNumberDialog.findViewById( R.id.emg_call_confirm_button );
				bCallYes.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						callEmgNumberDialog.dismiss();
						// ACTION_DIAL only opens the dialer with the number filled in, so the user
						// still has to place the call; it needs no call permission.
						final Intent intent = new Intent( Intent.ACTION_DIAL );
						final EmergencyNumber defaultEmgNumber = EmergencyNumberLoader.getInstance().getDefaultEmergencyNumber();
						// Without a default number the intent carries no data, and the dialer
						// opens empty.
						if( defaultEmgNumber != null ) {
							intent.setData( Uri.parse( "tel:" + defaultEmgNumber.getNumber() ) );
						}
						startActivity( intent );
					}
				} );
				final Button bCallNo = callEmgNumberDialog.findViewById( R.id.emg_call_cancel_button );
				bCallNo.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						callEmgNumberDialog.dismiss();
					}
				} );
				callEmgNumberDialog.show();
				break;
			case R.id.auva_button_handinjury:
				transaction.replace( R.id.container, mContentViewerFragment );
				transaction.addToBackStack( null );
				transaction.commit();
				// LOAD_CATEGORY opens the hand injury content start; the other buttons load a page
				// by its id.
				mContentViewerFragment.loadContent( new ContentToLoad( ContentToLoad.LOAD_CATEGORY ) );
				break;
			case R.id.auva_button_gallery:
				// The gallery and emergency-number screens are replaced with their tags, so they
				// can be looked up by tag.
				transaction.replace( R.id.container, mGalleryFragment, TAG_GALLERY_FRAGMENT );
				transaction.addToBackStack( null );
				transaction.commit();
				break;
			case R.id.auva_button_emergencynumbers:
				transaction.replace( R.id.container, mNotrufnummernFragment, TAG_NOTRUFNUMMERN_FRAGMENT );
				transaction.addToBackStack( null );
				transaction.commit();
				break;
			case R.id.auva_button_acuteemergency:
				transaction.replace( R.id.container, mContentViewerFragment );
				transaction.addToBackStack( null );
				transaction.commit();
				// The page ids must match the ids LauncherFragment passes to getTopLevelTopicText()
				// for the same buttons.
				mContentViewerFragment.loadContent( new ContentToLoad( ContentToLoad.LOAD_PAGE, GlobalParams.TOPLEVELPAGE_ACUTEEMERGENCY ) );
				break;
			case R.id.auva_button_contact_needle_stick_injuries:
				transaction.replace( R.id.container, mContentViewerFragment );
				transaction.addToBackStack( null );
				transaction.commit();
				mContentViewerFragment.loadContent( new ContentToLoad( ContentToLoad.LOAD_PAGE, GlobalParams.TOPLEVELPAGE_CONTACT_NEEDLE_STICK_INJURIES ) );
				break;
			case R.id.auva_button_emergencycontraception:
				transaction.replace( R.id.container, mContentViewerFragment );
				transaction.addToBackStack( null );
				transaction.commit();
				mContentViewerFragment.loadContent( new ContentToLoad( ContentToLoad.LOAD_PAGE, GlobalParams.TOPLEVELPAGE_EMERGENCYCONTRACEPTION ) );
				break;
			case R.id.auva_button_legalrequirements:
				transaction.replace( R.id.container, mContentViewerFragment );
				transaction.addToBackStack( null );
				transaction.commit();
				mContentViewerFragment.loadContent( new ContentToLoad( ContentToLoad.LOAD_PAGE, GlobalParams.TOPLEVELPAGE_LEGALREQUIREMENTS ) );
				break;
			case R.id.auva_button_handsurgerysociety:
				transaction.replace( R.id.container, mContentViewerFragment );
				transaction.addToBackStack( null );
				transaction.commit();
				mContentViewerFragment.loadContent( new ContentToLoad( ContentToLoad.LOAD_PAGE, GlobalParams.TOPLEVELPAGE_HANDSURGERYSOCIETY ) );
				break;
			case R.id.auva_bottom_menu_info_button:
				final Dialog infoPopupDialog = new Dialog( this );
				infoPopupDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
				infoPopupDialog.setContentView( R.layout.dialog_appinfo );
				infoPopupDialog.setCanceledOnTouchOutside( false );				
				final Button bConfirm = infoPopupDialog.findViewById( R.id.appinfo_confirm_button );
				bConfirm.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick( View v ) {
						infoPopupDialog.dismiss();
					}
				} );
				final WebView infotext = infoPopupDialog.findViewById( R.id.appinfo_text_field );
				// The info text is an HTML string resource that is rendered by the WebView, not by
				// a TextView.
				infotext.loadData( getResources().getString( R.string.auva_appinfo_floating_text ), "text/html;charset=UTF-8", "UTF-8" );
				infotext.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// get version strings				
				final TextView versionstring = infoPopupDialog.findViewById( R.id.appinfo_version);
				// The schema version is turned into a string by concatenating it with an empty
				// string, so it fits the same format call as the other two values.
				final String schemaVersion = ""+DbHelper.getInstance().getSchemaVersionNumber();

				final String cmsExport = DbHelper.getInstance().getCmsExportDate();
				String appVersion;
				try {
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					 appVersion = pInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {
					// If the package manager cannot find this package, the version shows the
					// "unknown" string instead of failing.
					appVersion = getResources().getString(R.string.unknown);
				}

				
				// The format string takes three values in this order: app version name, schema
				// version and CMS export date.
				versionstring.setText(String.format( getResources().getString(R.string.auva_appinfo_version),appVersion, schemaVersion, cmsExport));  
				 
				
				infoPopupDialog.show();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// The content viewer steps back through its own pages first; only when moveBack returns
		// false does the default handling pop the fragment back stack.
		if( mContentViewerFragment.isVisible() ) {
			if( !mContentViewerFragment.moveBack() ) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKey( View v, int keyCode, KeyEvent event ) {
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			// moveBack is called here only for its effect on the viewer's page history; whatever
			// it returns, a back key yields false from this method.
			if( mContentViewerFragment.isVisible() ) {
				if( !mContentViewerFragment.moveBack() ) {
					return false;
				}
			}
		}
		// Only the menu key is reported as handled; every other key is left to the default
		// handling.
		if( keyCode == KeyEvent.KEYCODE_MENU ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Consumes the menu key.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if( keyCode == KeyEvent.KEYCODE_MENU ) {
			return true;
		} else {
			// Other keys, including Back, go to the default handling, which calls onBackPressed
			// for the back key.
			return super.onKeyDown( keyCode, event );
		}
	}

	/**
	 * Loading page of first occurrence of an image displayed in GalleryFragment
	 */
	@Override
	public void onItemClick( AdapterView<?> adapter, View view, int position, long id ) {
		int pageId = 0;
		try {
			// The adapter item is cast to GalleryImage; a failed cast or lookup lands in the catch
			// below, which logs it without changing the screen.
			pageId = ((GalleryImage) adapter.getItemAtPosition( position )).getContainingPageId();
			// A page id of 0 means no containing page is known, so nothing is opened and only a
			// warning is logged.
			if (pageId != 0) {
				Log.d( DEBUGTAG, "Loading page of first occurrence; imageId="+ id +", pageId="+pageId);
				final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// The listener is set again before showing the viewer, so clicks reach this
				// activity even if another instance set the shared field.
				mContentViewerFragment.setOnClickListener( LauncherActivity.this );
				transaction.replace( R.id.container, mContentViewerFragment );
				transaction.addToBackStack( null );
				transaction.commit();
				mContentViewerFragment.loadContent( new ContentToLoad( ContentToLoad.LOAD_PAGE, pageId ) );									
			} else {
				Log.w( DEBUGTAG, "Page of first occurrence not found; imageId="+ id);
			}
		} catch( Exception e ) {
			Log.e( DEBUGTAG, "Error loading page of first occurrence; imageId="+ id +", pageId="+pageId, e );					
		}
	}
}
