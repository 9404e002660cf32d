#!/usr/bin/env python3
"""Builds src/main/assets/eng_dic, the SQLite dictionary behind the keyboard's English
suggestions (DictionaryDatabaseHelper.findWords), from Debian's scowl word lists.

scowl sorts English words into size classes, 10 holding the most common words and higher
numbers rarer ones; a word's frequency here is 100 minus the class it first appears in, so
ORDER BY frequency DESC puts common words first. Table and column names are the app's
strings word_table_name, word_column_name and word_fre_column_name.

Usage: apt-get install scowl && python3 tools/make_eng_dic.py
"""
import os
import re
import sqlite3

SCOWL = "/usr/share/dict/scowl"
SIZES = (10, 20, 35, 40, 50)
OUT = os.path.join(os.path.dirname(__file__), "..", "src", "main", "assets", "eng_dic")

words = {}
for size in SIZES:
    for name in ("english-words.%d" % size, "american-words.%d" % size):
        path = os.path.join(SCOWL, name)
        if not os.path.exists(path):
            continue
        with open(path, encoding="utf-8", errors="ignore") as f:
            for line in f:
                word = line.strip()
                if re.fullmatch(r"[a-z]+", word) and word not in words:
                    words[word] = 100 - size

if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.execute("CREATE TABLE android_metadata (locale TEXT)")
db.execute("INSERT INTO android_metadata VALUES ('en_US')")
db.execute("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT NOT NULL, frequency INTEGER NOT NULL)")
db.executemany("INSERT INTO words (word, frequency) VALUES (?, ?)",
               sorted(words.items(), key=lambda item: (-item[1], item[0])))
db.commit()
db.execute("PRAGMA user_version = 1")
db.close()
print("%d words written to %s" % (len(words), os.path.normpath(OUT)))
