/*
 * Exercises the reading screens with no audio: the surah list, the surah page and its text
 * toggles, bookmarks, notes, word roots, the full web page and surah navigation. The app's data
 * holds four surahs, with list positions 0 to 3 being surahs 1, 112, 113 and 114, and navigation
 * wraps between the ends. The Common singleton carries the current surah and verse indexes between
 * screens, so most checks read it after a tap or a return. Database checks use verseid equal to
 * the verse index plus 1.
 */
package com.torroto.myQuranlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.Common;

import org.junit.Test;

public class ReadingTest extends AppTestCase {

	@Test
	public void surahListShowsEachSurahAndOpensTheTappedOneAtItsFirstVerse() {
		startApp();
		tap(splash, R.id.surahs);
		SurahList list = next(splash, SurahList.class);
		ListView lv = list.findViewById(R.id.ListviewWords);
		// Four surahs are listed; row 1 is surah 112, its fields joined into one string for a
		// single assertion.
		assertEquals(4, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("112.  Al-Ikhlas الإخلاص Juz: 30 Verses: 4 Makkah", text(row, R.id.surahid) + text(row, R.id.nameEnglish)
				+ " " + text(row, R.id.nameUrdu) + " " + text(row, R.id.juztextview) + " " + text(row, R.id.versestextview)
				+ " " + text(row, R.id.locatointextview));
		// A stale verse index of 3 is set first, so the check below shows that opening a surah
		// resets it to 0.
		Common.getInstance().setCurrentVerseIndex(3);
		shadowOf(lv).performItemClick(2);
		SurahView page = next(list, SurahView.class);
		assertEquals("113 . Al-Falaq", text(page.getWindow().getDecorView(), R.id.surahTitleEnglish));
		assertEquals(0, Common.getInstance().getCurrentVerseIndex());
		tap(list, R.id.back);
		assertTrue(list.isFinishing());
	}

	@Test
	public void surahPageShowsItsVersesTheSelectionAndTheChosenTexts() {
		SurahView page = openSurah(1);
		ListView lv = page.findViewById(R.id.ListviewWords);
		// Surah 112 has a Bismillah header row, so the adapter counts 5: 4 verses plus the header.
		assertEquals(1, lv.getHeaderViewsCount());
		assertEquals(5, lv.getAdapter().getCount());
		assertEquals("الإخلاص", text(page.getWindow().getDecorView(), R.id.surahTitleArabic));
		// verseRow skips the header, so index 1 is the second verse.
		assertEquals("الله الصمد", text(verseRow(page, 1), R.id.verse));

		tapVerse(page, 2);
		assertEquals(2, Common.getInstance().getCurrentVerseIndex());
		assertEquals(0xFFFFAA2A, ((ColorDrawable) verseRow(page, 2).findViewById(R.id.versemainLayout).getBackground()).getColor());
		assertFalse(Common.getInstance().getVersemanager().getVerseAt(0).isSelected());

		View row = verseRow(page, 2);
		assertEquals(View.GONE, row.findViewById(R.id.translitration).getVisibility());
		// By default transliteration is hidden, and the text sizes are 22 for the verse and 18 for
		// the translation.
		assertEquals(22f, ((TextView) row.findViewById(R.id.verse)).getTextSize(), 0.1);
		assertEquals(18f, ((TextView) row.findViewById(R.id.translation)).getTextSize(), 0.1);

		// Transliteration is switched on; the translation text is then read while tafseer is still
		// hidden, and the transliteration checkmark is shown.
		tap(page, R.id.translitLayout);
		tap(page, R.id.translationLayout);
		row = verseRow(page, 2);
		assertEquals("Lam yalid wa lam yoolad", text(row, R.id.translitration));
		assertEquals("He does not beget, nor was He begotten,", text(row, R.id.translation));
		assertEquals(View.GONE, row.findViewById(R.id.tafseer).getVisibility());
		assertEquals(R.drawable.checkmark, imageOf(page, R.id.translitradio));

		// A second translation tap plus tafseer leaves translation on and visible beside the
		// tafseer text.
		tap(page, R.id.translationLayout);
		tap(page, R.id.tafseerLayout);
		row = verseRow(page, 2);
		assertTrue(Common.getInstance().isTranslationOn());
		assertEquals(View.VISIBLE, row.findViewById(R.id.translation).getVisibility());
		assertEquals("He has no child and no parent.", text(row, R.id.tafseer));

		tap(page, R.id.translitLayout);
		// A second transliteration tap hides it again.
		assertEquals(View.GONE, verseRow(page, 2).findViewById(R.id.translitration).getVisibility());
	}

	@Test
	public void theFirstSurahHasNoBismillahRow() {
		SurahView page = openSurah(0);
		// Surah 1 has no header row; its first verse is itself the Bismillah text.
		assertEquals(0, ((ListView) page.findViewById(R.id.ListviewWords)).getHeaderViewsCount());
		assertEquals("بسم الله الرحمن الرحيم", text(verseRow(page, 0), R.id.verse));
	}

	@Test
	public void nextAndPreviousSurahWrapAround() {
		// Position 3 is surah 114; next wraps to surah 1 with 7 verses and no header, and previous
		// wraps back.
		SurahView page = openSurah(3);
		tap(page, R.id.nextSurah);
		assertEquals("1 . Al-Fatiha", text(page.getWindow().getDecorView(), R.id.surahTitleEnglish));
		assertEquals(0, ((ListView) page.findViewById(R.id.ListviewWords)).getHeaderViewsCount());
		assertEquals(7, Common.getInstance().getVersemanager().getSize());
		tap(page, R.id.previousSurah);
		assertEquals("114 . An-Nas", text(page.getWindow().getDecorView(), R.id.surahTitleEnglish));
		tap(page, R.id.previousSurah);
		// Another previous reaches index 2, surah 113, with 5 verses.
		assertEquals(2, Common.getInstance().getCurrentSurahIndex());
		assertEquals(5, Common.getInstance().getVersemanager().getSize());
	}

	@Test
	public void bookmarkFromThePanelAndFromTheMoreDialog() {
		SurahView page = openSurah(1);
		assertEquals(View.VISIBLE, page.findViewById(R.id.leftcontrol).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.leftbookmarkpanel).getVisibility());
		tapVerse(page, 1);
		tap(page, R.id.bookmark);
		assertEquals(R.drawable.btn_bookmarkon, imageOf(page, R.id.bookmark));
		assertEquals(View.VISIBLE, verseRow(page, 1).findViewById(R.id.bookmarkbg).getVisibility());
		// Verse index 1 is verseid 2; toggling writes 1 and then 0 and flips the row's bookmark
		// background.
		assertEquals("1", quranDb("select bookmark from verse where surahid=112 and verseid=2"));
		tap(page, R.id.bookmark);
		assertEquals(R.drawable.btn_bookmarof, imageOf(page, R.id.bookmark));
		assertEquals(View.GONE, verseRow(page, 1).findViewById(R.id.bookmarkbg).getVisibility());
		assertEquals("0", quranDb("select bookmark from verse where surahid=112 and verseid=2"));

		// The more dialog's bookmark sets the same flag, closes the dialog, and updates both the
		// row and the button.
		tap(page, R.id.more);
		tap(latestDialog().findViewById(R.id.bookmark));
		assertFalse(latestDialog().isShowing());
		assertEquals("1", quranDb("select bookmark from verse where surahid=112 and verseid=2"));
		assertEquals(View.VISIBLE, verseRow(page, 1).findViewById(R.id.bookmarkbg).getVisibility());
		assertEquals(R.drawable.btn_bookmarkon, imageOf(page, R.id.bookmark));
		tap(page, R.id.more);
		assertEquals(R.drawable.dialog_bookmark_on, imageOf(latestDialog().getWindow().getDecorView(), R.id.b));
		tap(latestDialog().findViewById(R.id.cancel));
		// The button follows the current surah's verse: off on 113, then verse 1 of 112 is
		// reselected on return.
		tap(page, R.id.nextSurah);
		assertEquals(R.drawable.btn_bookmarof, imageOf(page, R.id.bookmark));
		tap(page, R.id.previousSurah);
		tapVerse(page, 1);

		// Closing the left panel swaps in the bookmark panel, whose button shows the verse as
		// bookmarked; tapping it clears the flag, which is checked as 0 after the panels swap
		// back.
		tap(page, R.id.closeleftpanel);
		assertEquals(View.GONE, page.findViewById(R.id.leftcontrol).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.leftbookmarkpanel).getVisibility());
		assertEquals(R.drawable.btn_bookmarkon, imageOf(page, R.id.bookmark));
		tap(page, R.id.bookmark);
		tap(page, R.id.showleftcontrol);
		assertEquals(View.VISIBLE, page.findViewById(R.id.leftcontrol).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.leftbookmarkpanel).getVisibility());
		assertEquals("0", quranDb("select bookmark from verse where surahid=112 and verseid=2"));
	}

	@Test
	public void noteIsWrittenFromTheMoreDialogAndDeletedAfterConfirmation() {
		SurahView page = openSurah(1);
		tap(page, R.id.more);
		tap(latestDialog().findViewById(R.id.notes));
		Add_A_Note note = next(page, Add_A_Note.class);
		// No verse was tapped, so the note is for index 0, shown as 112:1 and stored under verseid
		// 1.
		assertEquals("Al-Ikhlas (112:1)", text(note.getWindow().getDecorView(), R.id.vereserefrence));
		((EditText) note.findViewById(R.id.editTextNote)).setText("  one God  ");
		tap(note, R.id.done);
		returnTo(page, note);
		// Surrounding spaces are trimmed before saving, and the row gets its note background.
		assertEquals("one God", quranDb("select note from verse where surahid=112 and verseid=1"));
		assertEquals(View.VISIBLE, verseRow(page, 0).findViewById(R.id.notebg).getVisibility());

		tap(page, R.id.more);
		tap(latestDialog().findViewById(R.id.notes));
		note = next(page, Add_A_Note.class);
		assertEquals("one God", ((EditText) note.findViewById(R.id.editTextNote)).getText().toString());
		tap(note, R.id.delete);
		AlertDialog confirm = (AlertDialog) latestDialog();
		// Cancelling the confirmation keeps the note screen open; only confirming deletes.
		tap(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(note.isFinishing());
		tap(note, R.id.delete);
		tap(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		returnTo(page, note);
		// Deleting stores an empty string and hides the note background.
		assertEquals("", quranDb("select note from verse where surahid=112 and verseid=1"));
		assertEquals(View.GONE, verseRow(page, 0).findViewById(R.id.notebg).getVisibility());
	}

	@Test
	public void rootsOfTheVerseFourToARowWithExplanationAndVerseArrows() {
		SurahView page = openSurah(0);
		// Index 6 of surah 1 is shown as 1:7.
		tapVerse(page, 6);
		tap(page, R.id.root);
		RootView roots = next(page, RootView.class);
		View screen = roots.getWindow().getDecorView();
		assertEquals("1:7", text(screen, R.id.verserefrence));
		assertEquals("الفاتحة", text(screen, R.id.surahTitleArabic));
		LinearLayout rows = roots.findViewById(R.id.rootview);
		// Roots sit four to a row in fixed cells; this verse fills two rows, the second only
		// partly, so an unused cell shows an empty string.
		assertEquals(2, rows.getChildCount());
		assertEquals("صراط", text(rows.getChildAt(0), R.id.c1r1_textView));
		assertEquals("غ ض ب", text(rows.getChildAt(0), R.id.c4r2_textView));
		assertEquals("ض ل ل", text(rows.getChildAt(1), R.id.c1r2_textView));
		assertEquals("", text(rows.getChildAt(1), R.id.c2r2_textView));
		assertEquals(View.GONE, roots.findViewById(R.id.explanationview).getVisibility());

		// Tapping a cell opens its root's explanation and switches that cell to its selected
		// background.
		tap(rows.getChildAt(0).findViewById(R.id.c2));
		assertEquals(View.VISIBLE, roots.findViewById(R.id.explanationview).getVisibility());
		assertEquals("To bless, to favour.", text(screen, R.id.explanation));
		assertEquals("( ن ع م )", text(screen, R.id.explanationword));
		assertEquals(R.drawable.c2r1s, shadowOf(((LinearLayout) roots.findViewById(R.id.rootview)).getChildAt(0)
				.findViewById(R.id.c2r1_relativeLayout).getBackground()).getCreatedFromResId());
		tap(roots, R.id.closeexplanation);
		assertEquals(View.GONE, roots.findViewById(R.id.explanationview).getVisibility());

		// Going right at the last verse stays at 1:7; seven left taps stop at 1:1 although six
		// would reach it, so verse navigation does not wrap.
		tap(roots, R.id.navigationright);
		assertEquals("1:7", text(screen, R.id.verserefrence));
		for (int i = 0; i < 7; i++) tap(roots, R.id.navigationleft);
		assertEquals("1:1", text(screen, R.id.verserefrence));
		assertEquals("بسم الله الرحمن الرحيم", text(screen, R.id.versearabic));
		// The first verse's roots fit in one row.
		assertEquals(1, rows.getChildCount());
		tap(roots, R.id.navigationright);
		assertEquals("1:2", text(screen, R.id.verserefrence));
		assertEquals("الحمد", text(rows.getChildAt(0), R.id.c1r1_textView));
	}

	@Test
	public void fullViewShowsTheSurahAsAPageAndFollowsTheTappedVerse() throws Exception {
		SurahView page = openSurah(1);
		tap(page, R.id.fullView);
		FullView full = next(page, FullView.class);
		WebView web = full.findViewById(R.id.webView);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// Surah 112's page contains the U+FDFD character, which the surah 1 check below shows is
		// absent there.
		assertTrue(html.contains("\ufdfd"));
		// Each verse is an anchor whose id is its index and whose click calls MyHandler.setResult
		// with it; index 3 is shown with the number (4).
		assertTrue(html.contains("id=3 onclick=\"window.MyHandler.setResult(3)\">ولم يكن له كفوا أحد (4) </a>"));
		assertTrue(html.contains("font-size: 22"));

		// WebView exposes to page scripts only interface methods that carry this annotation, so
		// its presence is checked.
		assertTrue(JavaScriptHandler.class.getMethod("setResult", int.class).isAnnotationPresent(JavascriptInterface.class));
		((JavaScriptHandler) shadowOf(web).getJavascriptInterface("MyHandler")).setResult(3);
		// The handler's effect reaches Common once the main looper idles.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(3, Common.getInstance().getCurrentVerseIndex());

		tap(full, R.id.bookmark);
		// Index 3 is verseid 4.
		assertEquals("1", quranDb("select bookmark from verse where surahid=112 and verseid=4"));
		assertEquals(R.drawable.btn_bookmarkon, imageOf(full, R.id.bookmark));
		tap(full, R.id.bookmark);
		assertEquals("0", quranDb("select bookmark from verse where surahid=112 and verseid=4"));

		tap(full, R.id.nextSurah);
		assertEquals("113 . Al-Falaq", text(full.getWindow().getDecorView(), R.id.surahTitleEnglish));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("ومن شر حاسد إذا حسد"));
		tap(full, R.id.previousSurah);
		tap(full, R.id.previousSurah);
		assertEquals("1 . Al-Fatiha", text(full.getWindow().getDecorView(), R.id.surahTitleEnglish));
		// Two previous taps from 113 reach surah 1, whose page lacks that character.
		assertFalse(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("\ufdfd"));
		tap(full, R.id.bookmark);
		// The surah chosen in the full view carries back to the page, along with the bookmark set
		// there.
		returnTo(page, full);
		assertEquals("1 . Al-Fatiha", text(page.getWindow().getDecorView(), R.id.surahTitleEnglish));
		assertEquals(R.drawable.btn_bookmarkon, imageOf(page, R.id.bookmark));
	}

	@Test
	public void returningToTheSurahPageKeepsTheSurahAndVerse() {
		SurahView page = openSurah(1);
		tapVerse(page, 2);
		// Each screen is opened and returned from in turn, and each return must keep surah index 1
		// with verse 2 selected.
		int[] opens = { R.id.fullView, R.id.root, R.id.settings };
		Class<?>[] screens = { FullView.class, RootView.class, Settings.class };
		for (int i = 0; i < opens.length; i++) {
			tap(page, opens[i]);
			returnTo(page, next(page, screens[i].asSubclass(android.app.Activity.class)));
			assertEquals(1, Common.getInstance().getCurrentSurahIndex());
			assertEquals(2, Common.getInstance().getCurrentVerseIndex());
			assertTrue(Common.getInstance().getVersemanager().getVerseAt(2).isSelected());
		}
		tap(page, R.id.more);
		tap(latestDialog().findViewById(R.id.notes));
		Add_A_Note note = next(page, Add_A_Note.class);
		tap(note, R.id.done);
		returnTo(page, note);
		// A note saved with done also keeps verse index 2 and the surah.
		assertEquals(2, Common.getInstance().getCurrentVerseIndex());
		assertEquals("112 . Al-Ikhlas", text(page.getWindow().getDecorView(), R.id.surahTitleEnglish));
	}
}
