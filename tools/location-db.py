#!/usr/bin/env python3
"""Builds src/main/assets/location3.db: the region tables LocationDao reads.

province(_id, name), city(_id, name, province_id), area(_id, name, city_id), keyed by the
administrative division codes (province 2 digits, city 4, area 6). LocationDao.getAreas(city)
matches area.city_id against the city code followed by 01, 02 or 03, so area.city_id holds the
area's own 6-digit code.
Usage: python3 tools/location-db.py [output]   (default src/main/assets/location3.db)
"""
import os
import sqlite3
import sys

PROVINCES = [
    (11, "北京", [(1101, "北京", [(110101, "东城区"), (110102, "西城区")])]),
    (31, "上海", [(3101, "上海", [(310101, "黄浦区")])]),
    (44, "广东", [(4401, "广州", [(440103, "荔湾区")]), (4403, "深圳", [(440303, "罗湖区")])]),
    (33, "浙江", [(3301, "杭州", [(330102, "上城区")]), (3302, "宁波", [])]),
    (51, "四川", [(5101, "成都", [(510104, "锦江区")])]),
]

out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(
    os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "location3.db")
if os.path.exists(out):
    os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE province (_id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE city (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, province_id INTEGER NOT NULL);
CREATE TABLE area (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, city_id INTEGER NOT NULL);
""")
for pid, pname, cities in PROVINCES:
    db.execute("INSERT INTO province VALUES (?, ?)", (pid, pname))
    for cid, cname, areas in cities:
        db.execute("INSERT INTO city VALUES (?, ?, ?)", (cid, cname, pid))
        for aid, aname in areas:
            db.execute("INSERT INTO area VALUES (?, ?, ?)", (aid, aname, aid))
db.commit()
db.execute("VACUUM")
db.close()
print("wrote", out)
