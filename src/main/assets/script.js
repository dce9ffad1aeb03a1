// Called by FullView: scrolls the page to the verse link whose id is the verse index.
function jumpScrollToVerseNumber(verseNumber) {
	document.getElementById(verseNumber).scrollIntoView();
}
