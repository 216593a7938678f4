"""Rewrites the unpacked library resources (<folder given>/*/res) into forms that Debian's aapt,
which is Android 10's, accepts: <id> tags become <item type="id">, attributes a styleable repeats or gives a
format to under android: lose that, the newer overlayable, staging-public-group and macro tags go,
and each library declares every @+id name it uses, so no id is used before it is declared."""
import glob
import os
import re
import sys
import xml.etree.ElementTree as ET

DROPPED = {'overlayable', 'staging-public-group', 'macro'}

for res in glob.glob(os.path.join(sys.argv[1], '*/res')):
    ids = set()
    for path in glob.glob(os.path.join(res, '*/*.xml')):
        with open(path, encoding='utf-8') as f:
            ids.update(re.findall(r'@\+id/([\w.]+)', f.read()))
        if not os.path.basename(os.path.dirname(path)).startswith('values'):
            continue
        tree = ET.parse(path)
        root = tree.getroot()
        for child in list(root):
            if child.tag in DROPPED:
                root.remove(child)
            elif child.tag == 'id':
                child.tag = 'item'
                child.set('type', 'id')
            elif child.tag == 'declare-styleable':
                seen = set()
                for attr in list(child):
                    name = attr.get('name')
                    if name in seen:
                        child.remove(attr)
                        continue
                    seen.add(name)
                    if name and name.startswith('android:'):
                        attr.attrib.pop('format', None)
                        for sub in list(attr):
                            attr.remove(sub)
        tree.write(path, encoding='utf-8', xml_declaration=True)
    if ids:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'declared_ids.xml'), 'w', encoding='utf-8') as f:
            f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
