"""Builds src/main/assets/my58.db, the app's placeholder data file."""
import os
import sqlite3

DB_PATH = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "assets", "my58.db")

ARTICLES_PER_CATEGORY = 3

# (table, subject name used in titles, categories)
ARTICLE_TABLES = [
    ("article", "作文", range(1, 7)),
    ("article_01shuxue", "数学", range(1, 10)),
    ("article_02yuwen", "语文", range(1, 7)),
    ("article_03yingyu", "英语", range(1, 7)),
    ("article_04wuli", "物理", range(1, 7)),
    ("article_05huaxue", "化学", range(1, 7)),
    ("article_06shengwu", "生物", range(1, 7)),
    ("article_07dili", "地理", range(1, 6)),
    ("article_08lishi", "历史", range(1, 7)),
    ("article_09zhengzhi", "政治", range(1, 7)),
    ("article_10jyfx", "经验分享", [10]),
    ("article_11zytb", "志愿填报", [11]),
    ("article_12gxjs", "高校介绍", [12]),
]
PROMPT_TABLES = {"article_10jyfx", "article_11zytb"}
HTML_PAGES = {("article_12gxjs", 2): "gxjs_2.html"}


def create_article_table(db, table, subject, categories):
    has_prompt = table in PROMPT_TABLES
    db.execute(
        f"CREATE TABLE {table} ("
        "id INTEGER PRIMARY KEY, title TEXT NOT NULL, "
        "last_read_time INTEGER NOT NULL DEFAULT 0, content TEXT NOT NULL, "
        "favorite INTEGER NOT NULL DEFAULT 0, category INTEGER NOT NULL, ishtml TEXT"
        + (", prompt TEXT NOT NULL" if has_prompt else "")
        + ")"
    )
    article_id = 0
    for category in categories:
        for k in range(1, ARTICLES_PER_CATEGORY + 1):
            article_id += 1
            title = f"{subject} 第{category}类 第{k}篇"
            content = f"这是《{title}》的占位正文。此处内容仅用于测试显示。正式内容以后补充。"
            ishtml = HTML_PAGES.get((table, article_id), "")
            row = [article_id, title, 0, content, 0, category, ishtml]
            if has_prompt:
                row.append(f"{title}的内容摘要")
            marks = ",".join("?" * len(row))
            db.execute(f"INSERT INTO {table} VALUES ({marks})", row)


def main():
    for path in (DB_PATH, DB_PATH + "-journal"):
        if os.path.exists(path):
            os.remove(path)
    db = sqlite3.connect(DB_PATH)

    db.execute("CREATE TABLE s_motto (_id INTEGER PRIMARY KEY, content TEXT NOT NULL)")
    db.executemany(
        "INSERT INTO s_motto VALUES (?, ?)",
        [(n, f"格言{n}：这是第{n}条占位格言。") for n in range(1, 101)],
    )

    db.execute(
        "CREATE TABLE s_encourage (id INTEGER PRIMARY KEY, title TEXT NOT NULL, "
        "prompt TEXT NOT NULL, content TEXT NOT NULL)"
    )
    db.executemany(
        "INSERT INTO s_encourage VALUES (?, ?, ?, ?)",
        [
            (n, f"励志{n}", f"第{n}篇励志短文的摘要",
             f"这是第{n}篇励志短文的占位内容。坚持每天复习一点点。")
            for n in range(0, 103)
        ],
    )

    for table, subject, categories in ARTICLE_TABLES:
        create_article_table(db, table, subject, categories)

    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
