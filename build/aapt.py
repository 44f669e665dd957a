#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt, as an Android Gradle build would.

Unpacks each AAR that Maven resolved (target/aapt/aars.txt), fixes the library resources that the
old aapt cannot read, pins every resource that src/main/res defines to its number in the committed
R.java, runs aapt, and leaves the library R classes in target/aapt/gen (never the app's own R).
Classes of the AARs go to target/classes (test-only AARs to target/test-classes).
Usage: aapt.py <project dir> <out dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

project, out, framework = sys.argv[1:4]
app_res = os.path.join(project, 'src/main/res')
manifest = os.path.join(project, 'src/main/AndroidManifest.xml')
r_java = os.path.join(project, 'src/main/java/com/garrotra/menu/R.java')
target = os.path.dirname(out)


def aars(name):
    path = os.path.join(out, name)
    return [p for p in open(path).read().strip().split(os.pathsep) if p] if os.path.exists(path) else []


def fix_library_res(src, dst):
    """Copies one AAR's res/, rewriting what Debian's aapt (API 29) rejects."""
    for folder in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copy(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            if folder.startswith('values'):
                text = re.sub(r'<id name=', '<item type="id" name=', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<dimen (name="[^"]+")>([^<]*%)</dimen>', r'<item type="dimen" \1 format="fraction">\2</item>', text)
            else:
                text = text.replace('="@id/', '="@+id/')
            open(d, 'w', encoding='utf-8').write(text)


def r_numbers():
    """Reads the committed R.java: {type: {name: id}}."""
    numbers, kind = {}, None
    for line in open(r_java, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
            numbers[kind] = {}
        m = re.match(r'\s*public static final int (\w+) = (0x7f[0-9a-f]{6});', line)
        if m and kind:
            numbers[kind][m.group(1)] = m.group(2)
    return numbers


def defined(res_dirs):
    """The (type, name) pairs that these res folders define, ids included."""
    found = set()
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            for name in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, name)
                if kind != 'values':
                    found.add((kind, name.split('.')[0]))
                if not name.endswith('.xml'):
                    continue
                text = open(path, encoding='utf-8').read()
                found.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))
                if kind != 'values':
                    continue
                for tag, attrs in re.findall(r'<([\w-]+)\s([^>]*?)/?>', text):
                    m = re.search(r'\bname="([^"]+)"', attrs)
                    if not m or m.group(1).startswith('android:') or tag in ('enum', 'flag', 'public', 'declare-styleable'):
                        continue
                    item = re.search(r'\btype="(\w+)"', attrs)
                    t = item.group(1) if tag == 'item' and item else {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                    if t in ('item', 'eat-comment', 'skip'):
                        continue
                    found.add((t, m.group(1)))
    return found


unpacked = os.path.join(out, 'aars')
shutil.rmtree(unpacked, ignore_errors=True)
main_aars, all_aars = aars('aars.txt'), aars('aars-test.txt')
res_dirs, packages = [], []
for aar in all_aars or main_aars:
    name = os.path.basename(aar)[:-4]
    where = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(where)
    classes = os.path.join(target, 'classes' if aar in main_aars else 'test-classes')
    for jar in [os.path.join(where, 'classes.jar')] + [os.path.join(where, 'libs', j) for j in
                                                         (os.listdir(os.path.join(where, 'libs')) if os.path.isdir(os.path.join(where, 'libs')) else [])]:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
    if aar not in main_aars:
        continue
    package = re.search(r'package="([^"]+)"', open(os.path.join(where, 'AndroidManifest.xml')).read()).group(1)
    if os.path.isdir(os.path.join(where, 'res')) and os.listdir(os.path.join(where, 'res')):
        fixed = os.path.join(out, 'res', name)
        shutil.rmtree(fixed, ignore_errors=True)
        fix_library_res(os.path.join(where, 'res'), fixed)
        res_dirs.append(fixed)
    if package not in packages:
        packages.append(package)

# Pins: every resource of the app's res gets its number from R.java; every other type in the merged
# table gets one pin, so that aapt assigns no type to slot 0x01, which must be attr.
numbers = r_numbers()
ours = defined([app_res])
pins = sorted((t, n, numbers[t][n.replace('.', '_')]) for t, n in ours if n.replace('.', '_') in numbers.get(t, {}))
type_ids = {t: ids[next(iter(ids))][4:6] for t, ids in numbers.items() if ids and t != 'styleable'}
pinned_types = {t for t, _, _ in pins}
free = [s for s in range(2, 0x7f) if '%02x' % s not in type_ids.values()]
library = defined(res_dirs)
for kind in sorted({t for t, _ in library} - pinned_types):
    slot = type_ids.get(kind) or '%02x' % free.pop(0)
    used = set(numbers.get(kind, {}).values())
    name = sorted(n for t, n in library if t == kind)[0]
    pins.append((kind, name, next('0x7f%s%04x' % (slot, i) for i in range(0x10000) if '0x7f%s%04x' % (slot, i) not in used)))
overlay = os.path.join(out, 'pins', 'values')
os.makedirs(overlay, exist_ok=True)
with open(os.path.join(overlay, 'public.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join('  <public type="%s" name="%s" id="%s"/>\n' % p for p in pins) + '</resources>\n')
with open(os.path.join(overlay, 'ids.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join('  <item type="id" name="%s"/>\n' % n for t, n, _ in pins if t == 'id') + '</resources>\n')

gen = os.path.join(out, 'gen')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', manifest, '-I', framework,
           '-S', app_res, '-S', os.path.dirname(overlay)]
for res in res_dirs:
    command += ['-S', res]
command += ['-J', gen, '--custom-package', packages[0], '--extra-packages', ':'.join(packages[1:]),
            '-F', os.path.join(out, 'resources.ap_')]
subprocess.run(command, check=True)
own = os.path.join(gen, 'com', 'garrotra', 'menu', 'R.java')
if os.path.exists(own):
    os.remove(own)
