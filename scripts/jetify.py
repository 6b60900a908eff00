#!/usr/bin/env python3
"""jetify.py <classes.jar> : rewrites, in place, the old support-library class names that some
served AARs were compiled against (android.support.*) to their androidx names, in the class files'
constant pools (names, descriptors, signatures and strings). Called by android-prep.sh."""
import io, re, struct, sys, zipfile

MAP = [  # (old prefix, new prefix), longest first where they overlap
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/v4/content/res/', 'androidx/core/content/res/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/graphics/drawable/', 'androidx/core/graphics/drawable/'),
    ('android/support/v4/graphics/', 'androidx/core/graphics/'),
    ('android/support/v4/util/', 'androidx/collection/'),
    ('android/support/v4/view/animation/', 'androidx/core/view/animation/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v7/widget/GridLayoutManager', 'androidx/recyclerview/widget/GridLayoutManager'),
    ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
    ('android/support/v7/widget/', 'androidx/appcompat/widget/'),
]

def fix(s):
    for old, new in MAP:
        s = s.replace(old.encode(), new.encode()).replace(old.replace('/', '.').encode(), new.replace('/', '.').encode())
    return s

def rewrite_class(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, n = 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = fix(data[i + 3:i + 3 + ln])
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + ln
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                n += 1
        n += 1
    return bytes(out + data[i:])

def main(path):
    src = zipfile.ZipFile(path).infolist()
    with zipfile.ZipFile(path) as z:
        entries = [(e, z.read(e)) for e in src]
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        for e, data in entries:
            if e.filename.endswith('.class') and b'android/support/' in data:
                data = rewrite_class(data)
            z.writestr(e, data)
    open(path, 'wb').write(buf.getvalue())

if __name__ == '__main__':
    main(sys.argv[1])
