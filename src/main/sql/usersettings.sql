-- Makes src/main/assets/usersettings (see README.md)
CREATE TABLE setting (id INTEGER PRIMARY KEY, recitersourceid INTEGER, translationsourceId INTEGER, tafseersourceid INTEGER,
  audiomode INTEGER, audiosession INTEGER, arabicfont_size INTEGER, translitfont_size INTEGER, translatfont_size INTEGER,
  tafseerfont_size INTEGER);
INSERT INTO setting VALUES (1, 1, 1, 1, 0, 0, 3, 2, 2, 2);
CREATE TABLE downlaodSurahs (reciterId INTEGER, surahId INTEGER, downloadPath TEXT);
