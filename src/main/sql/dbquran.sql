-- Makes dbquran.sqlite, zipped as src/main/res/raw/dbquran.zip (see README.md). Sample content:
-- surahs 1, 112, 113 and 114 in whole, with the translations, commentary and word notes written
-- for this sample, and the word roots of surah 1.
CREATE TABLE surah (arowid INTEGER, surahid INTEGER PRIMARY KEY, meorsuraharabic TEXT, surahenglish TEXT, translation TEXT,
  totalverses INTEGER, juz INTEGER, nazool TEXT);
INSERT INTO surah VALUES
 (0, 1, 'الفاتحة', 'Al-Fatiha', 'The Opening', 7, 1, 'Makkah'),
 (1, 112, 'الإخلاص', 'Al-Ikhlas', 'Sincerity', 4, 30, 'Makkah'),
 (2, 113, 'الفلق', 'Al-Falaq', 'The Daybreak', 5, 30, 'Makkah'),
 (3, 114, 'الناس', 'An-Nas', 'Mankind', 6, 30, 'Makkah');

CREATE TABLE verse (surahid INTEGER, verseid INTEGER, meorversetext TEXT, webmeorversetext TEXT, transliteration TEXT,
  bookmark INTEGER DEFAULT 0, note TEXT DEFAULT '', PRIMARY KEY (surahid, verseid));
INSERT INTO verse (surahid, verseid, meorversetext, transliteration) VALUES
 (1, 1, 'بسم الله الرحمن الرحيم', 'Bismillahir Rahmanir Raheem'),
 (1, 2, 'الحمد لله رب العالمين', 'Alhamdu lillahi Rabbil aalameen'),
 (1, 3, 'الرحمن الرحيم', 'Ar-Rahmanir-Raheem'),
 (1, 4, 'مالك يوم الدين', 'Maaliki Yawmid-Deen'),
 (1, 5, 'إياك نعبد وإياك نستعين', 'Iyyaaka nabudu wa iyyaaka nastaeen'),
 (1, 6, 'اهدنا الصراط المستقيم', 'Ihdinas-Siraatal-Mustaqeem'),
 (1, 7, 'صراط الذين أنعمت عليهم غير المغضوب عليهم ولا الضالين', 'Siraatal-lazeena anamta alaihim ghairil-maghdoobi alaihim wa lad-daalleen'),
 (112, 1, 'قل هو الله أحد', 'Qul huwal laahu ahad'),
 (112, 2, 'الله الصمد', 'Allahus-samad'),
 (112, 3, 'لم يلد ولم يولد', 'Lam yalid wa lam yoolad'),
 (112, 4, 'ولم يكن له كفوا أحد', 'Wa lam yakul-lahu kufuwan ahad'),
 (113, 1, 'قل أعوذ برب الفلق', 'Qul aoozu bi rabbil-falaq'),
 (113, 2, 'من شر ما خلق', 'Min sharri ma khalaq'),
 (113, 3, 'ومن شر غاسق إذا وقب', 'Wa min sharri ghasiqin iza waqab'),
 (113, 4, 'ومن شر النفاثات في العقد', 'Wa min sharrin-naffaasaati fil uqad'),
 (113, 5, 'ومن شر حاسد إذا حسد', 'Wa min sharri haasidin iza hasad'),
 (114, 1, 'قل أعوذ برب الناس', 'Qul aoozu birabbin naas'),
 (114, 2, 'ملك الناس', 'Malikin naas'),
 (114, 3, 'إله الناس', 'Ilaahin naas'),
 (114, 4, 'من شر الوسواس الخناس', 'Min sharril waswaasil khannaas'),
 (114, 5, 'الذي يوسوس في صدور الناس', 'Allazee yuwaswisu fee sudoorin naas'),
 (114, 6, 'من الجنة والناس', 'Minal jinnati wannaas');
UPDATE verse SET webmeorversetext = meorversetext || ' (' || verseid || ') ';

CREATE TABLE translationSource (id INTEGER PRIMARY KEY, Title TEXT, TableName TEXT);
INSERT INTO translationSource VALUES (1, 'Plain English', 'translation_plain'), (2, 'Formal English', 'translation_formal');
CREATE TABLE tafseerSource (id INTEGER PRIMARY KEY, Title TEXT, TableName TEXT);
INSERT INTO tafseerSource VALUES (1, 'Brief commentary', 'tafseer_brief'), (2, 'Word notes', 'tafseer_words');
CREATE TABLE ReciterSource (id INTEGER PRIMARY KEY, Title TEXT);
INSERT INTO ReciterSource VALUES (1, 'Sample reciter one'), (2, 'Sample reciter two');
CREATE TABLE FontSizeSource (id INTEGER PRIMARY KEY, Title TEXT);
INSERT INTO FontSizeSource VALUES (1, '14'), (2, '18'), (3, '22'), (4, '26'), (5, '30');

CREATE TABLE translation_plain (SurahId INTEGER, verseid INTEGER, Translation TEXT);
INSERT INTO translation_plain VALUES
 (1, 1, 'In the name of God, the Most Gracious, the Most Merciful.'),
 (1, 2, 'All praise is for God, Lord of all the worlds,'),
 (1, 3, 'the Most Gracious, the Most Merciful,'),
 (1, 4, 'Master of the Day of Judgement.'),
 (1, 5, 'You alone we worship, and You alone we ask for help.'),
 (1, 6, 'Guide us on the straight path,'),
 (1, 7, 'the path of those You have blessed, not of those who earn anger, nor of those who go astray.'),
 (112, 1, 'Say: He is God, the One,'),
 (112, 2, 'God, the Eternal Refuge.'),
 (112, 3, 'He does not beget, nor was He begotten,'),
 (112, 4, 'and there is none comparable to Him.'),
 (113, 1, 'Say: I seek refuge with the Lord of the daybreak'),
 (113, 2, 'from the evil of what He has created,'),
 (113, 3, 'and from the evil of darkness when it settles,'),
 (113, 4, 'and from the evil of those who blow on knots,'),
 (113, 5, 'and from the evil of an envier when he envies.'),
 (114, 1, 'Say: I seek refuge with the Lord of mankind,'),
 (114, 2, 'the King of mankind,'),
 (114, 3, 'the God of mankind,'),
 (114, 4, 'from the evil of the retreating whisperer,'),
 (114, 5, 'who whispers in the hearts of mankind,'),
 (114, 6, 'from among the jinn and mankind.');
CREATE TABLE translation_formal (SurahId INTEGER, verseid INTEGER, Translation TEXT);
INSERT INTO translation_formal VALUES
 (1, 1, 'By the name of God, the Merciful, the Compassionate.'),
 (1, 2, 'Praise be to God, Sustainer of the worlds,'),
 (1, 3, 'the Merciful, the Compassionate,'),
 (1, 4, 'Owner of the Day of Recompense.'),
 (1, 5, 'Thee do we serve, and Thee do we ask for aid.'),
 (1, 6, 'Lead us on the right way,'),
 (1, 7, 'the way of those upon whom is Thy favour, not of those upon whom is wrath, nor of the erring.'),
 (112, 1, 'Say: He, God, is One,'),
 (112, 2, 'God, the Everlasting.'),
 (112, 3, 'He begets not, and neither is He begotten,'),
 (112, 4, 'and none is equal to Him.'),
 (113, 1, 'Say: I take refuge in the Lord of the dawn'),
 (113, 2, 'from the evil of that which He created,'),
 (113, 3, 'from the evil of the night when it gathers,'),
 (113, 4, 'from the evil of the women who blow on knots,'),
 (113, 5, 'from the evil of an envious one when he envies.'),
 (114, 1, 'Say: I take refuge in the Lord of men,'),
 (114, 2, 'the King of men,'),
 (114, 3, 'the God of men,'),
 (114, 4, 'from the evil of the slinking whisperer,'),
 (114, 5, 'who whispers in the breasts of men,'),
 (114, 6, 'of jinn and of men.');

CREATE TABLE tafseer_brief (SurahId INTEGER, verseid INTEGER, Tafseer TEXT);
INSERT INTO tafseer_brief VALUES
 (1, 1, 'The surah opens with the name of God.<br>Mercy is named twice.'),
 (1, 2, 'Praise belongs to God, who cares for every world.'),
 (1, 3, 'His mercy is repeated after His lordship.'),
 (1, 4, 'He alone rules on the Day when deeds are judged.'),
 (1, 5, 'Worship and the asking of help are for Him alone.'),
 (1, 6, 'The first prayer the reader makes is for guidance.'),
 (1, 7, 'The straight path is that of the blessed.<br>Two ways away from it are named.'),
 (112, 1, 'God is one, with no partner.'),
 (112, 2, 'All turn to Him in need, and He needs none.'),
 (112, 3, 'He has no child and no parent.'),
 (112, 4, 'Nothing is like Him.'),
 (113, 1, 'Refuge is sought with the Lord who brings the dawn.'),
 (113, 2, 'From all harm in what was created.'),
 (113, 3, 'From the dangers of the dark night.'),
 (113, 4, 'From those who practise magic.'),
 (113, 5, 'From the harm that envy brings.'),
 (114, 1, 'Refuge is sought with the Lord of people.'),
 (114, 2, 'He is their King.'),
 (114, 3, 'He is their God.'),
 (114, 4, 'From the whisperer who draws back when God is remembered.'),
 (114, 5, 'He whispers into hearts.'),
 (114, 6, 'Whisperers come from among jinn and people.');
CREATE TABLE tafseer_words (SurahId INTEGER, verseid INTEGER, Tafseer TEXT);
INSERT INTO tafseer_words VALUES
 (1, 1, 'ism: name.<br>rahman, rahim: from mercy.'),
 (1, 2, 'hamd: praise. rabb: lord. alamin: the worlds.'),
 (1, 3, 'rahman, rahim: from mercy.'),
 (1, 4, 'malik: master. yawm: day. din: judgement.'),
 (1, 5, 'nabudu: we worship. nastain: we ask for help.'),
 (1, 6, 'ihdina: guide us. sirat: path. mustaqim: straight.'),
 (1, 7, 'anamta: You blessed. maghdub: those under anger. dallin: the astray.'),
 (112, 1, 'ahad: one.'),
 (112, 2, 'samad: the refuge of all.'),
 (112, 3, 'yalid: begets. yulad: is begotten.'),
 (112, 4, 'kufuw: an equal.'),
 (113, 1, 'falaq: daybreak.'),
 (113, 2, 'sharr: evil. khalaq: He created.'),
 (113, 3, 'ghasiq: darkness. waqab: it settles.'),
 (113, 4, 'naffathat: those who blow. uqad: knots.'),
 (113, 5, 'hasid: one who envies.'),
 (114, 1, 'nas: people.'),
 (114, 2, 'malik: king.'),
 (114, 3, 'ilah: god.'),
 (114, 4, 'waswas: whisperer. khannas: one who draws back.'),
 (114, 5, 'sudur: breasts, hearts.'),
 (114, 6, 'jinnah: the jinn.');

CREATE TABLE rootsDetail (rootid INTEGER PRIMARY KEY, surahid INTEGER, verseid INTEGER, meorroot TEXT, meorword TEXT);
INSERT INTO rootsDetail (surahid, verseid, meorroot, meorword) VALUES
 (1, 1, 'س م و', 'بسم'), (1, 1, 'ا ل ه', 'الله'), (1, 1, 'ر ح م', 'الرحمن'), (1, 1, 'ر ح م', 'الرحيم'),
 (1, 2, 'ح م د', 'الحمد'), (1, 2, 'ا ل ه', 'لله'), (1, 2, 'ر ب ب', 'رب'), (1, 2, 'ع ل م', 'العالمين'),
 (1, 3, 'ر ح م', 'الرحمن'), (1, 3, 'ر ح م', 'الرحيم'),
 (1, 4, 'م ل ك', 'مالك'), (1, 4, 'ي و م', 'يوم'), (1, 4, 'د ي ن', 'الدين'),
 (1, 5, 'ع ب د', 'نعبد'), (1, 5, 'ع و ن', 'نستعين'),
 (1, 6, 'ه د ي', 'اهدنا'), (1, 6, 'ص ر ط', 'الصراط'), (1, 6, 'ق و م', 'المستقيم'),
 (1, 7, 'ص ر ط', 'صراط'), (1, 7, 'ن ع م', 'أنعمت'), (1, 7, 'غ ي ر', 'غير'), (1, 7, 'غ ض ب', 'المغضوب'), (1, 7, 'ض ل ل', 'الضالين');
CREATE TABLE roots (meorroot TEXT PRIMARY KEY, explanation TEXT);
INSERT INTO roots VALUES
 ('س م و', 'To be high; a name.'), ('ا ل ه', 'To worship; a god.'), ('ر ح م', 'To have mercy; the womb.'),
 ('ح م د', 'To praise.'), ('ر ب ب', 'To nurture; a lord and master.'), ('ع ل م', 'To know; a sign; the worlds.'),
 ('م ل ك', 'To own, to rule; a king.'), ('ي و م', 'A day; a time.'), ('د ي ن', 'To owe; judgement; a way of life.'),
 ('ع ب د', 'To serve, to worship.'), ('ع و ن', 'To help.'), ('ه د ي', 'To guide.'), ('ص ر ط', 'A path, a road.'),
 ('ق و م', 'To stand; to be upright.'), ('ن ع م', 'To bless, to favour.'), ('غ ي ر', 'Other than; to change.'),
 ('غ ض ب', 'To be angry.'), ('ض ل ل', 'To go astray, to lose the way.');

CREATE TABLE Memorization (SurahID INTEGER PRIMARY KEY, AyatByAyat INTEGER, PlayAyatAndRepeat INTEGER, PlayAyatAndNext INTEGER,
  FromAyat INTEGER, ToAyat INTEGER, RepeatAyat INTEGER, RepeatBlock INTEGER, Memorize INTEGER, Memorized INTEGER);
INSERT INTO Memorization SELECT surahid, 0, 0, 0, 0, totalverses - 1, 0, 0, 0, 0 FROM surah;
