-- Content database of the app, built into the asset ErsteHilfe.Content.sqlite by
-- scripts/android-resources.sh. Column orders matter: the app reads several tables by index.
PRAGMA encoding = 'UTF-8';

CREATE TABLE Languages (_id INTEGER PRIMARY KEY, ISOA2 TEXT NOT NULL);
CREATE TABLE _contentInfo (ContentSource TEXT, ExportTimestamp TEXT);
CREATE TABLE SchemaVersions (Version INTEGER NOT NULL, Timestamp TEXT);
CREATE TABLE Contents (_id INTEGER PRIMARY KEY, CreatedBy TEXT, Created TEXT, ModifiedBy TEXT, Modified TEXT, Content_ContentType INTEGER);
CREATE TABLE Texts (_id INTEGER PRIMARY KEY, LocalText TEXT, CreatedBy TEXT, Created TEXT, ModifiedBy TEXT, Modified TEXT,
    Texts_Content INTEGER REFERENCES Contents(_id), Texts_Languages INTEGER REFERENCES Languages(_id), TextAsHtml TEXT);
CREATE TABLE EmergencyNumbers (_id INTEGER PRIMARY KEY, Number TEXT, SortKey REAL, CallThisFromButton INTEGER,
    EmergencyNumber_Content INTEGER REFERENCES Contents(_id));
CREATE TABLE Pages (_id INTEGER PRIMARY KEY, Page_Content INTEGER REFERENCES Contents(_id));
CREATE TABLE TopLevelTopics (_id INTEGER PRIMARY KEY, SortKey INTEGER, TopLevelTopic_Content INTEGER REFERENCES Contents(_id),
    TopLevelTopics_Page INTEGER REFERENCES Pages(_id));
CREATE TABLE Categories (_id INTEGER PRIMARY KEY, SortKey INTEGER, Category_Content INTEGER REFERENCES Contents(_id),
    Page_Category INTEGER REFERENCES Pages(_id), Category_Category INTEGER REFERENCES Categories(_id));
-- PartKind: 1 text, 2 image, 3 button (4 list is deprecated). A part's _id is also its row id in
-- TextParts, ImageParts or ButtonParts.
CREATE TABLE PageParts (_id INTEGER PRIMARY KEY, PartKind INTEGER, SortKey INTEGER, PagePart_Page INTEGER REFERENCES Pages(_id));
CREATE TABLE TextParts (_id INTEGER PRIMARY KEY, TextPart_Content INTEGER REFERENCES Contents(_id));
CREATE TABLE ImageParts (_id INTEGER PRIMARY KEY, Image TEXT, ShowInGallery INTEGER, GallerySortKey REAL,
    ImagePart_DescriptionContent INTEGER REFERENCES Contents(_id), ImagePart_GalleryTextContent INTEGER REFERENCES Contents(_id),
    ImagePart_AlternativeTextContent INTEGER REFERENCES Contents(_id), ImagePath TEXT);
CREATE TABLE ButtonParts (_id INTEGER PRIMARY KEY, buttonPart_Content INTEGER REFERENCES Contents(_id), buttonPart_Page INTEGER REFERENCES Pages(_id));
CREATE TABLE ListParts (_id INTEGER PRIMARY KEY, Description TEXT);

INSERT INTO Languages VALUES (1, 'de'), (2, 'en');
INSERT INTO _contentInfo VALUES ('Hand injury first aid content', '2021-04-29 14:55:29');
INSERT INTO SchemaVersions VALUES (1, '2020-10-12 09:00:00'), (3, '2021-04-20 11:30:00'), (2, '2021-01-18 16:45:00');

-- Every text in English and German: one Contents row each, one Texts row per language. The app
-- shows a line break in a text where the text has one.
CREATE TEMP TABLE t (id INTEGER PRIMARY KEY, en TEXT, de TEXT);
INSERT INTO t VALUES
 -- emergency number names
 (1, 'European emergency number', 'Euronotruf'),
 (2, 'Ambulance', 'Rettung'),
 (3, 'Police', 'Polizei'),
 (4, 'Fire brigade', 'Feuerwehr'),
 -- top-level topics
 (11, 'Acute emergency', 'Akuter Notfall'),
 (12, 'Needle-stick injury', 'Nadelstichverletzung'),
 (13, 'Emergency contraception', 'Notfallverhütung'),
 (14, 'Legal duties', 'Rechtliches'),
 (15, 'Hand surgery centres', 'Handchirurgische Zentren'),
 -- categories
 (21, 'Cuts and wounds', 'Schnitte und Wunden'),
 (22, 'Burns', 'Verbrennungen'),
 (23, 'Small cuts', 'Kleine Schnitte'),
 (24, 'Deep cuts', 'Tiefe Schnitte'),
 -- page headings
 (31, 'Acute emergency at the hand', 'Akuter Notfall an der Hand'),
 (32, 'Needle-stick injury', 'Nadelstichverletzung'),
 (33, 'Emergency contraception', 'Notfallverhütung'),
 (34, 'Legal duties in first aid', 'Rechtliche Pflichten bei der Ersten Hilfe'),
 (35, 'Hand surgery centres', 'Handchirurgische Zentren'),
 (36, 'Small cuts', 'Kleine Schnitte'),
 (37, 'Deep cuts', 'Tiefe Schnitte'),
 (38, 'Burns of the hand', 'Verbrennungen der Hand'),
 -- text parts (HTML)
 (41, '<p>Stay calm and protect yourself first.</p>
<ul><li>Call the emergency number.</li><li>Press a clean cloth firmly on a bleeding wound.</li><li>Raise the injured hand above the heart.</li></ul>',
      '<p>Bleiben Sie ruhig und schützen Sie sich zuerst selbst.</p>
<ul><li>Wählen Sie den Notruf.</li><li>Drücken Sie ein sauberes Tuch fest auf eine blutende Wunde.</li><li>Halten Sie die verletzte Hand über Herzhöhe.</li></ul>'),
 (42, '<p>Let the puncture bleed, wash it with water and soap and <b>see a doctor today</b>.</p>',
      '<p>Lassen Sie die Einstichstelle bluten, waschen Sie sie mit Wasser und Seife und <b>gehen Sie noch heute zum Arzt</b>.</p>'),
 (43, '<p>Emergency contraception works best the sooner it is taken. Ask a pharmacy or a doctor.</p>',
      '<p>Die Notfallverhütung wirkt umso besser, je früher sie eingenommen wird. Fragen Sie in der Apotheke oder beim Arzt.</p>'),
 (44, '<p>Everyone has to give first aid as far as they can. Report accidents at work to your employer.</p>',
      '<p>Jeder muss im Rahmen seiner Möglichkeiten Erste Hilfe leisten. Melden Sie Arbeitsunfälle Ihrem Arbeitgeber.</p>'),
 (45, '<p>Severe hand injuries are best treated in a specialised hand surgery centre.</p>',
      '<p>Schwere Handverletzungen werden am besten in einem handchirurgischen Zentrum behandelt.</p>'),
 (46, '<p>Clean the cut with water and cover it with a plaster.</p>',
      '<p>Reinigen Sie den Schnitt mit Wasser und kleben Sie ein Pflaster darauf.</p>'),
 (47, '<ul><li>Do not pull out objects stuck in the wound.</li><li>Cover the wound and go to hospital.</li></ul>',
      '<ul><li>Ziehen Sie steckende Gegenstände nicht aus der Wunde.</li><li>Decken Sie die Wunde ab und fahren Sie ins Krankenhaus.</li></ul>'),
 (48, '<p>Cool the burn with lukewarm water for ten minutes. Take off rings at once.</p>',
      '<p>Kühlen Sie die Verbrennung zehn Minuten mit lauwarmem Wasser. Nehmen Sie Ringe sofort ab.</p>'),
 -- image descriptions (HTML), gallery texts and alternative texts (plain)
 (51, 'Press a <b>pressure bandage</b> onto the wound.', 'Legen Sie einen <b>Druckverband</b> auf die Wunde.'),
 (52, 'Wash the <b>puncture</b> under running water.', 'Waschen Sie die <b>Einstichstelle</b> unter fließendem Wasser.'),
 (53, 'A <b>plaster</b> is enough for a small cut.', 'Für einen kleinen Schnitt genügt ein <b>Pflaster</b>.'),
 (54, 'Hold the hand under <b>lukewarm water</b>.', 'Halten Sie die Hand unter <b>lauwarmes Wasser</b>.'),
 (61, 'Pressure bandage', 'Druckverband'),
 (62, 'Washing a needle-stick injury', 'Nadelstichverletzung auswaschen'),
 (64, 'Cooling a burn', 'Verbrennung kühlen'),
 (71, 'Drawing of a pressure bandage on a hand', 'Zeichnung eines Druckverbands an einer Hand'),
 (72, 'Drawing of a finger under a water tap', 'Zeichnung eines Fingers unter einem Wasserhahn'),
 (73, 'Drawing of a plaster on a finger', 'Zeichnung eines Pflasters an einem Finger'),
 (74, 'Drawing of a hand under running water', 'Zeichnung einer Hand unter fließendem Wasser'),
 -- button parts
 (81, 'More about deep cuts', 'Mehr über tiefe Schnitte'),
 (82, 'What to do in an acute emergency', 'Was tun im akuten Notfall');

INSERT INTO Contents SELECT id, 'content team', '2021-04-29 14:55:29', 'content team', '2021-04-29 14:55:29', 1 FROM t;
INSERT INTO Texts (LocalText, CreatedBy, Created, ModifiedBy, Modified, Texts_Content, Texts_Languages, TextAsHtml)
    SELECT 'en', 'content team', '2021-04-29 14:55:29', 'content team', '2021-04-29 14:55:29', id, 2, en FROM t
    UNION ALL
    SELECT 'de', 'content team', '2021-04-29 14:55:29', 'content team', '2021-04-29 14:55:29', id, 1, de FROM t;

-- Flagged row (144) is not first by sort key; sort keys are not in id order.
INSERT INTO EmergencyNumbers VALUES (1, '112', 1, 0, 1), (2, '144', 2, 1, 2), (3, '133', 4, 0, 3), (4, '122', 3, 0, 4);

INSERT INTO Pages VALUES (8, 31), (25, 32), (27, 33), (32, 34), (38, 35), (40, 36), (41, 37), (42, 38);
INSERT INTO TopLevelTopics VALUES (1, 1, 11, 8), (2, 2, 12, 25), (3, 3, 13, 27), (4, 4, 14, 32), (5, 5, 15, 38);

-- "Cuts and wounds" has no page and opens its subcategories; "Burns" opens its page.
INSERT INTO Categories VALUES (1, 2, 21, NULL, NULL), (2, 1, 22, 42, NULL), (3, 2, 23, 40, 1), (4, 1, 24, 41, 1);

INSERT INTO PageParts VALUES
 (1, 1, 1, 8), (2, 2, 2, 8), (3, 3, 3, 8),
 (4, 1, 1, 25), (5, 2, 2, 25),
 (6, 1, 1, 27),
 (7, 1, 1, 32),
 (8, 1, 1, 38), (9, 3, 2, 38),
 (10, 1, 1, 40), (11, 2, 2, 40),
 (12, 1, 1, 41),
 (14, 1, 1, 42), (15, 2, 2, 42);
INSERT INTO TextParts VALUES (1, 41), (4, 42), (6, 43), (7, 44), (8, 45), (10, 46), (12, 47), (14, 48);
-- Gallery order (by GallerySortKey) is 5, 2, 15; image 11 is not in the gallery.
INSERT INTO ImageParts VALUES
 (2, NULL, 1, 2, 51, 61, 71, 'pressure_bandage.png'),
 (5, NULL, 1, 1, 52, 62, 72, 'needle_stick.png'),
 (11, NULL, 0, NULL, 53, NULL, 73, 'small_cut.png'),
 (15, NULL, 1, 3, 54, 64, 74, 'cooling_burn.png');
INSERT INTO ButtonParts VALUES (3, 81, 41), (9, 82, 8);
