"""left-out.py COMPILE_LOG: adds to left-out.txt each source file that the Kotlin or Java compiler
reported an error in (with the names it found missing), then each file that imports, or in its own
package names, a class of a left-out file. Called by tools/left-out.sh."""
import collections, os, re, sys
W = os.getcwd()
root = W + '/src/main/java/'
log = open(sys.argv[1], encoding='utf-8', errors='replace').read().splitlines()
names = collections.OrderedDict()   # path -> set of missing names
first = {}
def add(path, name=None, msg=None):
    names.setdefault(path, [])
    if name and name not in names[path]: names[path].append(name)
    if msg and path not in first: first[path] = msg
def cls_to_path(fqn):
    parts = fqn.split('.')
    for i in range(len(parts), 0, -1):
        base = '/'.join(parts[:i])
        for ext in ('.java', '.kt'):
            if os.path.exists(root + base + ext): return 'src/main/java/' + base + ext
    return None
i = 0
while i < len(log):
    line = log[i]
    m = re.match(r'\[ERROR\] (?:file://)?/\S*?/built-src/(\S+?\.(?:java|kt))(?::\[\d+,\d+\]|: \(\d+, \d+\)) (.*)', line)
    if m:
        path = 'src/main/java/' + m.group(1); msg = m.group(2).strip()
        u = re.match(r'Unresolved reference: (\S+)', msg)
        if u: add(path, u.group(1))
        elif msg.startswith('cannot find symbol') or msg.startswith('package ') and 'does not exist' in msg:
            pk = re.match(r'package (\S+) does not exist', msg)
            if pk: add(path, pk.group(1))
            else:
                j = i + 1
                while j < len(log) and j < i + 3:
                    s = re.search(r'symbol:\s+(?:class|variable|method|static)?\s*(\S+)', log[j])
                    if s: add(path, s.group(1)); break
                    j += 1
                else: add(path, msg=msg)
        else: add(path, msg=msg)
    m = re.match(r'(?:\[ERROR\])?\s+class (\S+), unresolved supertypes: (.*)', line)
    if m:
        p = cls_to_path(m.group(1))
        if p: add(p, m.group(2).strip())
    i += 1
new = []
existing = set()
for line in open(W + '/left-out.txt'):
    if line.strip() and not line.startswith('#'): existing.add(line.split()[0])
for p, ns in names.items():
    if p in existing: continue
    why = ('missing: ' + ', '.join(ns[:6]) + (' ...' if len(ns) > 6 else '')) if ns else re.sub(r'\s+', ' ', first.get(p, 'error'))[:100]
    new.append(f'{p}  {why}')

with open(W + '/left-out.txt', 'a') as f:
    for n in new:
        f.write(n + '\n')

# Files that use a left-out class.
lo = W + '/left-out.txt'
out = set()
for line in open(lo):
    if line.strip() and not line.startswith('#'):
        out.add(line.split()[0])
files = []
for d, _, fs in os.walk(root):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'):
            files.append(os.path.join(d, f)[len(W) + 1:])
imports = {}
words = {}
def strip(src):
    src = re.sub(r'/\*.*?\*/', ' ', src, flags=re.S)
    src = re.sub(r'//[^\n]*', ' ', src)
    src = re.sub(r'"(?:\\.|[^"\\\n])*"', '""', src)
    return src
for p in files:
    try:
        src = open(W + '/' + p, encoding='utf-8', errors='replace').read()
    except OSError:
        continue
    imports[p] = set(m.group(1) for m in re.finditer(r'^\s*import\s+(?:static\s+)?([\w.`]+)', src, re.M))
    words[p] = set(re.findall(r'\b[A-Z]\w*\b', strip(src)))
def fqn(p):
    return p[len('src/main/java/'):].rsplit('.', 1)[0].replace('/', '.')
added = []
changed = True
while changed:
    changed = False
    gone = {fqn(p): p for p in out}
    for p in files:
        if p in out:
            continue
        hit = None
        for imp in imports.get(p, ()):
            imp = imp.replace('`', '')
            parts = imp.split('.')
            for i in range(len(parts), 1, -1):
                k = '.'.join(parts[:i])
                if k in gone:
                    hit = k
                    break
            if hit:
                break
        if not hit:
            pkg = fqn(p).rsplit('.', 1)[0]
            named = set(i.replace('`', '').rsplit('.', 1)[-1] for i in imports.get(p, ()))
            for w in words.get(p, ()):
                if w in named:
                    continue
                k = pkg + '.' + w
                if k in gone and k != fqn(p):
                    hit = k
                    break
        if hit:
                out.add(p)
                added.append(f'{p}  missing: {hit.rsplit(".", 1)[1]} (left out)')
                changed = True
with open(lo, 'a') as f:
    for a in added:
        f.write(a + '\n')

