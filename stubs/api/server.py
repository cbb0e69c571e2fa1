#!/usr/bin/env python3
"""A stand-in for the app's HTTP API backend (http://*.example/zhaopin/...jspx), not the real service.

It serves every endpoint the app calls, on 127.0.0.1:80 (stubs/hosts points the API hosts here), and
answers in the envelope the app parses: {"ret": 0 | -1, "errorCode": "...", "msg": "...", "data": ...}.
State lives in memory (files uploaded too); it starts from seed.json beside this file: the job seekers,
their résumés, sign-ups and reviews (written by the job-seeker app, which is not here) and a few
companies with their jobs, that can be searched and claimed. Dictionary ids (salary, experience,
degree, job type, benefits, company size and type) are turned into names with the app's own raw
tables in src/main/res/raw. Accounts that it registers, or whose password it sets, are registered on
prosody as well (user = userId, password = the hashed password the app sends), as the app logs in to
both. Verification codes are "sent" to this server's log (and handed back in data.verifyCode); a
company verification request is approved REVIEW_SECONDS after it was submitted, standing for the
review that the backend's staff would do.
"""
import glob, json, math, mimetypes, os, random, re, secrets, subprocess, sys, threading, time, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
RAW = os.path.join(HERE, '..', '..', 'src', 'main', 'res', 'raw')
PROSODY_CFG = os.path.abspath(os.path.join(HERE, '..', 'prosody', 'prosody.cfg.lua'))
XMPP_HOST = 'im.server.example'
FILE_URL = 'http://api.example/zhaopin/files/'
REVIEW_SECONDS = int(os.environ.get('REVIEW_SECONDS', '30'))
DAY = 86400000

def log(*a):
    print(time.strftime('%H:%M:%S'), *a, file=sys.stderr, flush=True)

def now():
    return int(time.time() * 1000)

class Fail(Exception):
    def __init__(self, msg, code='20000'):
        super().__init__(msg)
        self.msg, self.code = msg, code

# ---- state -------------------------------------------------------------------------------------
lock = threading.RLock()
SEED = json.load(open(os.path.join(HERE, 'seed.json'), encoding='utf-8'))
SEEKERS = {s['userId']: s for s in SEED['seekers']}
for s in SEEKERS.values():
    s['beforeTime'] = now() - s.pop('activeAgo') * 1000
COMPANIES, JOBS, TOKENS, CODES, FILES = {}, {}, {}, {}, {}
APPLIES, COMMENTS, FOOTPRINTS, MESSAGES, FEEDBACK, INSTALLS = [], [], [], [], [], []
NEXT = [10001]

def next_id():
    NEXT[0] += 1
    return NEXT[0] - 1

def new_company(**kw):
    c = dict(account='', mobile='', email='', pwd=None, nickname='', realName='', signature='', description='',
             contacts='', phone='', address='', mapAddress='', lon=0.0, lat=0.0, city='', adCode='', scale=0,
             companyProperty=0, welfare=[], welfareExt='', headUrl='', headThumbUrl='', imageList=[], status=0,
             authRealName='', authContacts='', authPhone='', authTime=0, authImageList=[], interviewTemp='',
             jobTemp='', jobPeriod='30', claimStatus=0, gender=0)
    c.update(kw)
    return c

for c in SEED['companies']:
    COMPANIES[c['userId']] = new_company(**c)
for j in SEED['jobs']:
    j['publishTime'] = now() - j.pop('publishedAgo') * 1000
    JOBS[j['jobId']] = dict(mediaFile='', mediaSecond=0, jobImageList=[], deleted=False, viewCount=0, shareCount=0,
        dingCount=0, recommendStatus=0, isPartTime=0, template='', autoSend=0,
        expireTime=j['publishTime'] + int(COMPANIES[j['companyId']]['jobPeriod']) * DAY, **j)
for a in SEED['applies']:
    APPLIES.append(dict(jobId=a['jobId'], userId=a['userId'], signUpTime=now() - a['ago'] * 1000, zstatus=0, sendTime=0))
for c in SEED['comments']:
    COMMENTS.append(dict(c, time=now() - c.pop('ago') * 1000))

# ---- dictionaries: the app's raw tables, re-read when they change ---------------------------------
_tables = {}

def table(name):
    fs = glob.glob(os.path.join(RAW, name + '.*'))
    if not fs:
        return {}
    m = os.path.getmtime(fs[0])
    if name not in _tables or _tables[name][0] != m:
        t = {}

        def walk(o):
            if isinstance(o, list):
                for x in o:
                    walk(x)
            elif isinstance(o, dict):
                i = o.get('dataId', o.get('id'))
                if isinstance(i, int) and isinstance(o.get('name'), str):
                    t[i] = o['name']
                for v in o.values():
                    if isinstance(v, list):
                        walk(v)
        try:
            walk(json.load(open(fs[0], encoding='utf-8')))
        except ValueError as e:
            log('raw table', name, 'unreadable:', e)
        _tables[name] = (m, t)
    return _tables[name][1]

def dname(tab, i):
    return table(tab).get(i, '')

# ---- helpers -----------------------------------------------------------------------------------
def num(p, k, d=0):
    try:
        return int(float(p.get(k)))
    except (TypeError, ValueError):
        return d

def coord(p):
    try:
        lon, lat = float(p.get('lon')), float(p.get('lat'))
    except (TypeError, ValueError):
        return None
    return (lon, lat) if abs(lat) <= 90 and abs(lon) <= 180 else None

def km(here, lon, lat):
    if not here or not (lon or lat):
        return None
    f1, f2 = math.radians(here[1]), math.radians(lat)
    a = math.sin((f2 - f1) / 2) ** 2 + math.cos(f1) * math.cos(f2) * math.sin(math.radians(lon - here[0]) / 2) ** 2
    return 12742 * math.asin(math.sqrt(a))

def dtext(d):
    return '' if d is None else ('%dm' % (d * 1000) if d < 1 else '%.1fkm' % d)

def paged(items, p):
    size = max(num(p, 'pageSize', 10), 1)
    no = max(num(p, 'pageNo', 1), 1)
    return items[(no - 1) * size:no * size], {'totalPages': (len(items) + size - 1) // size, 'totalCount': len(items),
                                               'pageNo': no, 'cutCount': 0}

def me_required(me):
    if not me:
        raise Fail('登录已失效，请重新登录', '20001')
    return me

def find_account(account):
    for c in COMPANIES.values():
        if account and account in (c['account'], c['mobile'], c['email']):
            return c
    return None

def issue_code(account, type_):
    code = '%04d' % random.randrange(10 ** 4)  # the app's code fields take 4 digits
    CODES[(account, type_)] = (code, time.time() + 600)
    log('verify code for', account, 'type', type_, ':', code)
    return code

def check_code(account, code, *types):
    for t in types:
        c = CODES.get((account, t))
        if c and c[0] == code and c[1] > time.time():
            del CODES[(account, t)]
            return
    raise Fail('验证码错误或已过期', '20015')

def xmpp_account(c):
    """Creates or updates the company's prosody account: user = userId, password = the stored hash."""
    if not os.path.exists(PROSODY_CFG):
        log('prosody not set up (%s missing): XMPP account %s not written' % (PROSODY_CFG, c['userId']))
        return
    try:
        r = subprocess.run(['prosodyctl', '--config', PROSODY_CFG, 'register', str(c['userId']), XMPP_HOST, c['pwd']],
                           capture_output=True, text=True, timeout=60)
        log('prosodyctl register', c['userId'], '->', r.returncode, (r.stdout + r.stderr).strip())
    except (OSError, subprocess.TimeoutExpired) as e:
        log('prosodyctl failed:', e)

def store_file(up, owner):
    name, data = up
    ext = os.path.splitext(name)[1].lower() or '.bin'
    fid = next_id()
    # No image library here: the thumbnail is the same picture under its own URL.
    FILES['%d%s' % (fid, ext)] = FILES['%d_s%s' % (fid, ext)] = (data, owner)
    return FILE_URL + '%d%s' % (fid, ext), FILE_URL + '%d_s%s' % (fid, ext)

def thumb(url):
    return re.sub(r'/(\d+)(\.\w+)$', r'/\1_s\2', url)

def drop_file(url):
    for u in (url, thumb(url)):
        FILES.pop(u.rsplit('/', 1)[-1], None)

def integrity(c):
    keys = ['headUrl', 'nickname', 'realName', 'signature', 'description', 'contacts', 'phone', 'address',
            'mapAddress', 'scale', 'companyProperty', 'welfare', 'imageList']
    return '%d%%' % (100 * sum(1 for k in keys if c.get(k)) // len(keys))

def review(c):
    if c['status'] == 1 and now() - c['authTime'] >= REVIEW_SECONDS * 1000:
        c['status'] = 2
        log('company', c['userId'], 'verified')
    return c['status']

def welfares(c):
    names = [dname('benefit', i) for i in c['welfare']]
    return ','.join([n for n in names if n] + [w for w in c['welfareExt'].split(',') if w])

def same_type(cat, want):
    """A job-type filter names a type (e.g. 205) or its group (2); 0 or less is any."""
    return want <= 0 or cat == want or cat // 100 == want

def live(j):
    return not j['deleted'] and j['expireTime'] > now()

def company_name(c):
    return c['realName'] or c['nickname']

def grade(cid):
    cs = [x for x in COMMENTS if x['companyId'] == cid]
    return (round(sum(x['score'] for x in cs) / len(cs), 1) if cs else 0.0), len(cs)

# ---- shapes of the app's entities --------------------------------------------------------------
def login_info(c, token=None):
    review(c)
    d = {k: c[k] for k in ('userId', 'account', 'mobile', 'email', 'nickname', 'realName', 'gender', 'headUrl',
                           'headThumbUrl', 'signature', 'description', 'contacts', 'phone', 'address', 'mapAddress',
                           'lon', 'lat', 'city', 'adCode', 'welfareExt', 'imageList', 'status', 'authRealName',
                           'authContacts', 'authPhone', 'authTime', 'authImageList', 'interviewTemp', 'jobTemp',
                           'jobPeriod', 'claimStatus')}
    d.update(scale=dname('scales', c['scale']), companyProperty=dname('companyproperty', c['companyProperty']),
             welfareName=','.join(dname('benefit', i) for i in c['welfare']), integrity=integrity(c),
             count=sum(1 for j in JOBS.values() if j['companyId'] == c['userId'] and not j['deleted']),
             authRealName=c['authRealName'] or c['realName'])
    if token:
        d['token'] = token
    return d

def job_info(j):
    return {'jobId': j['jobId'], 'jobName': j['jobName'], 'publishTime': j['publishTime'], 'expireTime': j['expireTime'],
            'salary': dname('salary', j['salary']), 'viewCount': j['viewCount'], 'shareCount': j['shareCount'],
            'dingCount': j['dingCount'], 'signUpCount': sum(1 for a in APPLIES if a['jobId'] == j['jobId']),
            'companyId': j['companyId'], 'status': 1 if live(j) else 2}

def job_nearby(j, here, me):
    c = COMPANIES[j['companyId']]
    d = km(here, c['lon'], c['lat'])
    return dict(job_info(j), address=c['address'], companyAuth=1 if review(c) == 2 else 0, distance=dtext(d),
                lon=c['lon'], lat=c['lat'], welfares=welfares(c), companyName=company_name(c),
                imageList=j['jobImageList'], recommendStatus=j['recommendStatus'], headPhoto=c['headThumbUrl'],
                jobDes=j['jobDes'], degree=dname('comdegree', j['education']), gender=j['gender'],
                experience=dname('experience', j['year']), mapAddress=c['mapAddress'] or c['address'],
                isPartTime=j['isPartTime'],
                isfootmark=1 if me and any(f['userId'] == me['userId'] and f['jobId'] == j['jobId']
                                           for f in FOOTPRINTS) else 0), d

def rating(x):
    s = SEEKERS.get(x['userId'], {})
    return {'nickname': s.get('nickname', ''), 'gender': s.get('gender', 0), 'userThumbUrl': s.get('headThumbUrl', ''),
            'commentContent': urllib.parse.quote(x['content']), 'commentScore': x['score'], 'commentTime': x['time'],
            'commentLikeNum': x.get('likes', 0), 'official': x.get('official', 0)}

def seeker_row(s, here, apply=None):
    """UserApplyInfo, and the PeopleNearbyInfo fields too."""
    d = {k: s.get(k, '') for k in ('userId', 'headUrl', 'headThumbUrl', 'realName', 'workStatus', 'hometown',
                                   'oldJob', 'oldCompany')}
    d.update(education=dname('comdegree', s['edu']), years=s['years'], gender=s['gender'], age=s['age'],
             uploadTime=s['beforeTime'], beforeTime=s['beforeTime'], targetId=s['userId'], job=s['expectJob'],
             distance=dtext(km(here, s['lon'], s['lat'])))
    if apply:
        d.update(signUpTime=apply['signUpTime'], zstatus=apply['zstatus'], sendTime=apply['sendTime'])
    return d

# ---- endpoints: (params, files, company of the token or None) -> (data, msg) ---------------------
def regist(p, f, me):
    account = p.get('account', '').strip()
    if not account or not p.get('password'):
        raise Fail('账号和密码不能为空')
    if find_account(account):
        raise Fail('该账号已被注册')
    if any(c['realName'] == p.get('realName') for c in COMPANIES.values()):
        raise Fail('该企业名称已存在')
    uid = next_id()
    c = COMPANIES[uid] = new_company(userId=uid, account=account, pwd=p['password'], realName=p.get('realName', ''),
                                     nickname=p.get('nickname', ''))
    xmpp_account(c)
    token = secrets.token_hex(16)
    TOKENS[token] = c['userId']
    return login_info(c, token), '注册成功'

def login(p, f, me):
    c = find_account(p.get('account', '').strip())
    if not c:
        raise Fail('该账号还未注册企业账号，是否立即注册？', '20049')
    if c['pwd'] is None:
        raise Fail('该账号还未设置密码，请通过找回密码设置', '20003')
    if c['pwd'] != p.get('password'):
        raise Fail('账号或密码错误', '20002')
    token = secrets.token_hex(16)
    TOKENS[token] = c['userId']
    return login_info(c, token), '登录成功'

def get_verifycode(p, f, me):
    account, type_ = p.get('account', '').strip(), num(p, 'type')
    if not account:
        raise Fail('请输入手机号')
    if type_ == 1 and not find_account(account):
        raise Fail('该账号未注册')
    if type_ == 2:
        if not me and any(s.get('mobile') == account for s in SEEKERS.values()):
            raise Fail('该手机号已注册为求职者账号，认领后将同时用于企业账号，是否继续？', '20014')
        other = find_account(account)
        if other and other is not me:
            raise Fail('该手机号已被其他企业使用')
    return {'verifyCode': issue_code(account, type_)}, '验证码已发送'

def find_pwd(p, f, me):
    c = find_account(p.get('account', '').strip())
    if not c:
        raise Fail('该账号未注册')
    check_code(p.get('account', '').strip(), p.get('verifyCode'), 1)
    c['pwd'] = p.get('newPwd')
    xmpp_account(c)
    return None, '密码已重置，请重新登录'

def check_realname(p, f, me):
    for c in COMPANIES.values():
        if c['realName'] == p.get('realName', '').strip():
            return {'userId': c['userId'], 'realName': c['realName'], 'address': c['address']}, ''
    return {}, ''

def search_by_realname(p, f, me):
    key, here = p.get('realName', '').strip(), coord(p)
    rows = [{'userId': c['userId'], 'address': c['address'], 'claimStatus': c['claimStatus'], 'headUrl': c['headUrl'],
             'headThumbUrl': c['headThumbUrl'], 'realName': c['realName'], 'contacts': c['contacts'],
             'distance': dtext(km(here, c['lon'], c['lat']))}
            for c in COMPANIES.values() if key and key in c['realName']]
    values, page = paged(rows, p)
    return {'values': values, 'page': page}, ''

def upload_claim_photo(p, f, me):
    if 'photoFile' not in f:
        raise Fail('请选择图片')
    url, th = store_file(f['photoFile'], num(p, 'targetId'))
    return {'headUrl': url, 'headThumbUrl': th}, '上传成功'

def claim(p, f, me):
    c = COMPANIES.get(num(p, 'userId'))
    if not c:
        raise Fail('该企业不存在')
    if c['claimStatus'] == 1:
        raise Fail('该企业已被%s认领' % c['contacts'])
    mobile = p.get('mobile', '').strip()
    other = find_account(mobile)
    if other and other is not c:
        raise Fail('该手机号已被其他企业使用')
    check_code(mobile, p.get('verifyCode'), 2, 3)
    c.update(claimStatus=1, contacts=p.get('contacts', ''), mobile=mobile,
             authImageList=[{'authUrl': u, 'authThumbUrl': thumb(u)} for u in p.get('filename', '').split(',') if u])
    log('company', c['userId'], 'claimed by', mobile)
    return None, '认领申请已提交'

def modify_pwd(p, f, me):
    if me['pwd'] != p.get('oldPwd'):
        raise Fail('原密码错误')
    me['pwd'] = p.get('newPwd')
    xmpp_account(me)
    return None, '密码修改成功，请重新登录'

def bind_mobile(p, f, me):
    mobile = p.get('phoneNum', '').strip()
    other = find_account(mobile)
    if other and other is not me:
        raise Fail('该手机号已被其他企业使用')
    check_code(mobile, p.get('verifyCode'), 2)
    me['mobile'] = mobile
    return None, '手机号绑定成功'

def get_my_info(p, f, me):
    return login_info(me, p.get('token')), ''

def update_info(p, f, me):
    key, value = p.get('key', ''), p.get('value', '')
    if key in ('nickname', 'signature', 'contacts', 'phone', 'address', 'description', 'interviewTemp', 'jobTemp'):
        me[key] = value
    elif key in ('scale', 'companyProperty'):
        me[key] = num(p, 'value')
    elif key == 'mapLocation':
        addr, _, rest = value.partition('@#')
        parts = rest.split('$')
        try:
            me.update(mapAddress=addr, lon=float(parts[1]), lat=float(parts[2]), adCode=parts[3], city=parts[4])
        except (IndexError, ValueError):
            raise Fail('位置信息有误')
    elif key == 'welfareMap':
        ids, _, ext = value.partition('$')
        me.update(welfare=[int(i) for i in ids.split(',') if i.strip().isdigit()], welfareExt=ext)
    else:
        raise Fail('不支持修改该项')
    return {'integrity': integrity(me)}, '修改成功'

def auth(p, f, me):
    urls = [u for u in p.get('filename', '').split(',') if u]
    if not urls:
        raise Fail('请上传认证图片')
    me.update(authRealName=p.get('authRealName', ''), authContacts=p.get('authContacts', ''),
              authPhone=p.get('authPhone', ''), authTime=now(), status=1,
              authImageList=[{'authUrl': u, 'authThumbUrl': thumb(u)} for u in urls])
    return None, '认证资料已提交，请等待审核'

def get_auth_info(p, f, me):
    return login_info(me), ''

def upload_photo(p, f, me):
    if 'photoFile' not in f:
        raise Fail('请选择图片')
    type_, target = num(p, 'uploadType', num(p, 'uploadPicType')), num(p, 'targetId')
    job = JOBS.get(target)
    if type_ == 1 and len(me['imageList']) >= 50:
        raise Fail('企业照片最多50张')
    if type_ == 2 and (not job or job['companyId'] != me['userId']):
        raise Fail('职位不存在')
    url, th = store_file(f['photoFile'], target)
    img = {'headUrl': url, 'headThumbUrl': th}
    if type_ == 0:
        me.update(img)
    elif type_ == 1:
        me['imageList'].append(img)
    elif type_ == 2:
        job['jobImageList'].append(img)
    return dict(img, integrity=integrity(me)), '上传成功'

def delete_photo(p, f, me):
    url, target = p.get('filename', ''), num(p, 'targetId')
    job = JOBS.get(target)
    owner = me if target == me['userId'] else job if job and job['companyId'] == me['userId'] else None
    imgs = owner and owner['imageList' if owner is me else 'jobImageList']
    if not imgs or url not in [i['headUrl'] for i in imgs]:
        raise Fail('图片不存在')
    imgs[:] = [i for i in imgs if i['headUrl'] != url]
    drop_file(url)
    return None, '删除成功'

def delete_physical_photo(p, f, me):
    url, c = p.get('filename', ''), COMPANIES.get(num(p, 'targetId'))
    if c:
        c['authImageList'] = [i for i in c['authImageList'] if i['authUrl'] != url]
        c['imageList'] = [i for i in c['imageList'] if i['headUrl'] != url]
    job = JOBS.get(num(p, 'targetId'))
    if job:
        job['jobImageList'] = [i for i in job['jobImageList'] if i['headUrl'] != url]
    drop_file(url)
    return None, '删除成功'

def comment_info(p, f, me):
    cid = num(p, 'companyId')
    c = COMPANIES.get(cid)
    if not c:
        raise Fail('该企业不存在')
    cs = sorted((x for x in COMMENTS if x['companyId'] == cid), key=lambda x: -x['time'])
    g, n = grade(cid)
    avg = {k: (round(sum(x[k] for x in cs) / n, 1) if n else 0.0)
           for k in ('salaryScore', 'enviromentScore', 'roomScore', 'welfareScore')}
    values, page = paged(cs, p)
    return {'values': {'companyComment': dict(avg, companyName=company_name(c), evaluationGrade=g, evaluationCount=n),
                       'commentList': [rating(x) for x in values]}, 'page': page}, ''

def job_fields(p, j):
    if not p.get('jobName', '').strip():
        raise Fail('请填写职位名称')
    j.update(jobName=p['jobName'].strip(), mediaFile=p.get('mediaFile') or '', mediaSecond=num(p, 'mediaSecond'),
             gender=num(p, 'gender'), category=num(p, 'category'), salary=num(p, 'salary'),
             jobDes=p.get('description', ''), autoSend=num(p, 'autoSend'), template=p.get('template') or '',
             limitNum=num(p, 'limitNum'), year=num(p, 'year'), education=num(p, 'education'))

def post_job(p, f, me):
    if review(me) != 2:
        raise Fail('企业认证通过后才能发布职位')
    t = now()
    j = dict(jobId=next_id(), companyId=me['userId'], publishTime=t, expireTime=t + int(me['jobPeriod']) * DAY,
             jobImageList=[], deleted=False, viewCount=0, shareCount=0, dingCount=0, recommendStatus=0, isPartTime=0)
    job_fields(p, j)
    JOBS[j['jobId']] = j
    return {'jobId': j['jobId']}, '发布成功'

def modify_company_job(p, f, me):
    j, type_ = JOBS.get(num(p, 'jobId')), num(p, 'type')
    if not j or j['deleted'] or j['companyId'] != me['userId']:
        raise Fail('职位不存在')
    t = now()
    if type_ == 1:
        if not live(j):
            raise Fail('职位已过期，请重新发布')
        j['publishTime'] = t
        return {'publishTime': t, 'expireTime': j['expireTime']}, '刷新成功'
    if type_ == 2:
        j.update(publishTime=t, expireTime=t + int(me['jobPeriod']) * DAY)
        return {'publishTime': t, 'expireTime': j['expireTime']}, '重新发布成功'
    if type_ == 3:
        job_fields(p, j)
        return {}, '修改成功'
    if type_ == 4:
        j['deleted'] = True
        return {}, '删除成功'
    raise Fail('操作类型有误')

def get_job_info(p, f, me):
    j = JOBS.get(num(p, 'jobId'))
    if not j or j['deleted']:
        raise Fail('该职位已被删除')
    c, here, t = COMPANIES[j['companyId']], coord(p), now()
    own = me is not None and me['userId'] == j['companyId']
    if not own:
        j['viewCount'] += 1
        if me:
            FOOTPRINTS[:] = [x for x in FOOTPRINTS if (x['userId'], x['jobId']) != (me['userId'], j['jobId'])]
            FOOTPRINTS.append({'userId': me['userId'], 'jobId': j['jobId'], 'updateTime': t})
    d, _ = job_nearby(j, here, me)
    g, n = grade(c['userId'])
    applies = [a for a in APPLIES if a['jobId'] == j['jobId']]
    d.update(headUrl=c['headUrl'], headThumbUrl=c['headThumbUrl'],
             companyProperty=dname('companyproperty', c['companyProperty']), companyNum=dname('scales', c['scale']),
             companyDes=c['description'], companyUserName=c['contacts'], phone=c['phone'], mediaFile=j['mediaFile'],
             mediaSecond=j['mediaSecond'], workType=dname('jobtype2', j['category']), workTypeId=j['category'],
             autoInterview=j['autoSend'], template=j['template'], year=d['experience'], education=d['degree'],
             limitNum=str(j['limitNum']), jobImageList=j['jobImageList'], comImageList=c['imageList'],
             authStatus=review(c), isEdit=1 if own and live(j) else 0, isDing=0, isSignUp=0, isCollected=0,
             timeSwitch=1 if time.localtime(j['publishTime'] / 1000)[:3] == time.localtime(t / 1000)[:3] else 0,
             evaluationGrade=g, evaluationCount=n,
             signUpList=[SEEKERS[a['userId']]['headThumbUrl'] for a in applies],
             commentList=[rating(x) for x in sorted((x for x in COMMENTS if x['companyId'] == c['userId']),
                                                     key=lambda x: -x['time'])[:3]])
    return d, ''

def get_company_job_list(p, f, me):
    c = COMPANIES.get(num(p, 'companyId'))
    if not c:
        raise Fail('该企业不存在')
    here = coord(p)
    own = num(p, 'source') == 1 and me is not None and me['userId'] == c['userId']
    jobs = sorted((j for j in JOBS.values() if j['companyId'] == c['userId'] and not j['deleted'] and (own or live(j))),
                  key=lambda j: -j['publishTime'])
    values, page = paged(jobs, p)
    info = {'companyId': c['userId'], 'headUrl': c['headUrl'], 'headThumbUrl': c['headThumbUrl'],
            'nickname': c['nickname'], 'realName': c['realName'], 'address': c['address'],
            'distance': dtext(km(here, c['lon'], c['lat'])), 'status': review(c), 'phone': c['phone'],
            'isAttention': '0', 'signature': c['signature'], 'scale': dname('scales', c['scale']),
            'welfares': welfares(c), 'imageList': c['imageList'], 'mediaFile': '', 'mediaSecond': 0,
            'lon': c['lon'], 'lat': c['lat']}
    return {'values': {'companyInfo': info, 'jobInfo': [job_info(j) for j in values]}, 'page': page}, ''

def find_job_name_by_company(p, f, me):
    cid = num(p, 'companyId')
    return [job_info(j) for j in sorted(JOBS.values(), key=lambda j: -j['publishTime'])
            if j['companyId'] == cid and live(j)], ''

def get_job_template(p, f, me):
    j = JOBS.get(num(p, 'jobId'))
    if not j or j['companyId'] != me['userId']:
        raise Fail('职位不存在')
    return {'template': j['template']}, ''

def share_collection_job(p, f, me):
    j = JOBS.get(num(p, 'jobId'))
    if not j or j['deleted']:
        raise Fail('该职位已被删除')
    j['shareCount'] += 1
    return {'shareUrl': 'http://www.jobshare.example/share?jobId=%d' % j['jobId']}, ''

def get_user_by_job(p, f, me):
    j = JOBS.get(num(p, 'jobId'))
    if not j or j['companyId'] != me['userId']:
        raise Fail('职位不存在')
    c = COMPANIES[j['companyId']]
    rows = sorted((a for a in APPLIES if a['jobId'] == j['jobId'] and (num(p, 'type') != 1 or a['zstatus'] == 0)),
                  key=lambda a: -a['signUpTime'])
    values, page = paged(rows, p)
    return {'values': [seeker_row(SEEKERS[a['userId']], (c['lon'], c['lat']), a) for a in values], 'page': page}, ''

def get_resume(p, f, me):
    s = SEEKERS.get(num(p, 'tagId'))
    if not s:
        raise Fail('该简历不存在')
    d = {k: s.get(k, '') for k in ('userId', 'nickname', 'headUrl', 'headThumbUrl', 'mediaFile', 'realName',
                                   'hometown', 'oldJob', 'expectJob', 'expectSalary', 'mobile', 'status')}
    d.update(mediaSecond=s.get('mediaSecond', 0), age=s['age'], gender=s['gender'],
             education=dname('comdegree', s['edu']), imageList=s.get('imageList', []),
             experience=s.get('experience', []))
    return d, ''

def send_message(p, f, me):
    j = JOBS.get(num(p, 'jobId'))
    if not j or j['companyId'] != me['userId']:
        raise Fail('职位不存在')
    ids, t = {int(i) for i in p.get('userIds', '').split(',') if i.strip().isdigit()}, now()
    hit = [a for a in APPLIES if a['jobId'] == j['jobId'] and a['userId'] in ids]
    if not hit:
        raise Fail('请选择报名者')
    for a in hit:
        a.update(zstatus=1, sendTime=t)
        MESSAGES.append({'jobId': j['jobId'], 'companyId': me['userId'], 'userId': a['userId'],
                         'content': p.get('content', ''), 'time': t})
    return None, '面试通知已发送'

def send_invite_message(p, f, me):
    j, uid = JOBS.get(num(p, 'jobId')), num(p, 'targetId')
    if not j or j['companyId'] != me['userId'] or not live(j):
        raise Fail('职位不存在')
    if uid not in SEEKERS:
        raise Fail('该求职者不存在')
    MESSAGES.append({'jobId': j['jobId'], 'companyId': me['userId'], 'userId': uid, 'content': p.get('content', ''),
                     'time': now(), 'invite': 1})
    return None, '邀请已发送'

def jobs_list(jobs, p, me):
    here = coord(p)
    rows = [job_nearby(j, here, me) for j in jobs if live(j)]
    rows.sort(key=lambda r: (r[1] is None, r[1] or 0, -r[0]['publishTime']))
    values, page = paged([r[0] for r in rows], p)
    return {'values': values, 'page': page}, ''

def jobs_filter_new(p, f, me):
    def ok(j):
        c = COMPANIES[j['companyId']]
        d = km(coord(p), c['lon'], c['lat'])
        return (same_type(j['category'], num(p, 'job')) and
                (num(p, 'salary') <= 0 or j['salary'] == num(p, 'salary')) and
                (num(p, 'welfare') <= 0 or num(p, 'welfare') in c['welfare']) and
                (num(p, 'gender') <= 0 or j['gender'] in (0, num(p, 'gender'))) and
                (num(p, 'dis') <= 0 or (d is not None and d <= num(p, 'dis'))) and
                (num(p, 'realName') != 1 or review(c) == 2))
    return jobs_list([j for j in JOBS.values() if ok(j)], p, me)

def user_filter(p, f, me):
    here = coord(p)

    def within(v, lo, hi):
        lo, hi = num(p, lo, -1), num(p, hi, -1)
        return (lo <= 0 or v >= lo) and (hi <= 0 or v <= hi)
    rows = []
    for s in SEEKERS.values():
        d = km(here, s['lon'], s['lat'])
        if ((num(p, 'gender', -1) <= 0 or s['gender'] == num(p, 'gender')) and
                same_type(s['workType'], num(p, 'job', -1)) and
                (num(p, 'online', -1) <= 0 or now() - s['beforeTime'] <= num(p, 'online') * 60000) and
                (num(p, 'dis', -1) <= 0 or (d is not None and d <= num(p, 'dis'))) and
                within(s['years'], 'yearMin', 'yearMax') and within(s['age'], 'ageMin', 'ageMax') and
                within(s['edu'], 'eduMin', 'eduMax')):
            rows.append((d, s))
    rows.sort(key=lambda r: (r[0] is None, r[0] or 0, -r[1]['beforeTime']))
    values, page = paged([seeker_row(s, here) for _, s in rows], p)
    return {'values': values, 'page': page}, ''

def search_key(p, f, me):
    key = p.get('wordKey', '').strip()
    hits = [s for s in SEEKERS.values() if key and any(key in str(s.get(k, '')) for k in
            ('realName', 'nickname', 'expectJob', 'oldJob', 'oldCompany', 'hometown', 'workStatus'))]
    values, page = paged(sorted(hits, key=lambda s: -s['beforeTime']), p)
    return {'values': [seeker_row(s, None) for s in values], 'page': page}, ''

def search_job(p, f, me):
    key, city = p.get('wordKey', '').strip(), p.get('cityCode', '').strip()
    return jobs_list([j for j in JOBS.values() if key and (key in j['jobName'] or key in j['jobDes'] or
                      key == dname('jobtype2', j['category'])) and
                      (not city or not COMPANIES[j['companyId']]['city'] or
                       city in (COMPANIES[j['companyId']]['city'], COMPANIES[j['companyId']]['adCode']))], p, me)

def find_hot_worktype(p, f, me):
    counts = {}
    for j in JOBS.values():
        n = dname('jobtype2', j['category'])
        if live(j) and n:
            counts[n] = counts.get(n, 0) + 1
    return {'workTypeName': ','.join(sorted(counts, key=lambda n: -counts[n])[:8])}, ''

def find_footprint(p, f, me):
    rows = sorted((x for x in FOOTPRINTS if x['userId'] == me['userId'] and not JOBS[x['jobId']]['deleted']),
                  key=lambda x: -x['updateTime'])
    values, page = paged(rows, p)
    return {'values': [dict(job_nearby(JOBS[x['jobId']], coord(p), me)[0], updateTime=x['updateTime'])
                       for x in values], 'page': page}, ''

def delete_footprint(p, f, me):
    ids = {int(i) for i in (p.get('jobIds') or '').split(',') if i.strip().isdigit()}
    FOOTPRINTS[:] = [x for x in FOOTPRINTS if x['userId'] != me['userId'] or (ids and x['jobId'] not in ids)]
    return None, '删除成功'

def update_version(p, f, me):
    return SEED['version'], ''

def put_feedback(p, f, me):
    if not p.get('feedbackMsg', '').strip():
        raise Fail('请输入反馈内容')
    FEEDBACK.append({'userId': me and me['userId'], 'msg': p['feedbackMsg'], 'version': p.get('appVertion'),
                     'time': now()})
    return None, '感谢您的反馈'

def install_data(p, f, me):
    INSTALLS.append(dict(p, time=now()))
    return None, ''

def upload_message_photo(p, f, me):
    if 'photoFile' not in f:
        raise Fail('请选择图片')
    url, th = store_file(f['photoFile'], me and me['userId'])
    return {'photoUrl': url, 'thumbUrl': th}, ''

def upload_message_file(p, f, me):
    if 'mediaFile' not in f:
        raise Fail('请选择文件')
    return {'mediaUrl': store_file(f['mediaFile'], me and me['userId'])[0]}, ''

# path (without /zhaopin/ and .jspx) -> (handler, needs a logged-in company)
ROUTES = {
    'usercenter/company/regist': (regist, False), 'usercenter/company/login': (login, False),
    'usercenter/get-verifycode': (get_verifycode, False), 'usercenter/find-pwd': (find_pwd, False),
    'usercenter/company/check-realname': (check_realname, False),
    'usercenter/company/search-by-realname': (search_by_realname, False),
    'usercenter/upload-claim-photo': (upload_claim_photo, False), 'usercenter/company/claim': (claim, False),
    'usercenter/modify-pwd': (modify_pwd, True), 'usercenter/company/bind-mobile': (bind_mobile, True),
    'usercenter/company/get-my-info': (get_my_info, True), 'usercenter/company/update-info': (update_info, True),
    'usercenter/company/auth': (auth, True), 'usercenter/company/get-auth-info': (get_auth_info, True),
    'usercenter/upload-photo': (upload_photo, True), 'usercenter/delete-photo': (delete_photo, True),
    'usercenter/company/delete-physical-photo': (delete_physical_photo, False),
    'comment/comment-info': (comment_info, False),
    'jobs/post-job': (post_job, True), 'jobs/modify-company-job': (modify_company_job, True),
    'jobs/get-job-info': (get_job_info, False), 'jobs/get-company-job-list': (get_company_job_list, False),
    'jobs/find-job-name-by-company': (find_job_name_by_company, True),
    'jobs/get-job-template': (get_job_template, True), 'jobs/share-collection-job': (share_collection_job, False),
    'jobs/get-user-by-job': (get_user_by_job, True), 'usercenter/company/get-resume': (get_resume, True),
    'jobs/send-message': (send_message, True), 'jobs/send-invite-message': (send_invite_message, True),
    'search/jobs-filter-new': (jobs_filter_new, False), 'search/user-filter': (user_filter, False),
    'engine/search-key': (search_key, False), 'engine/search-job': (search_job, False),
    'jobs/find-hot-workType': (find_hot_worktype, False),
    'jobs/find-footprint': (find_footprint, True), 'jobs/delete-footprint': (delete_footprint, True),
    'version/update-version': (update_version, False), 'iospush/is-pending': (update_version, False),
    'feedback/put-feedback': (put_feedback, False), 'install/install-data': (install_data, False),
    'usercenter/upload-message-photo': (upload_message_photo, False),
    'usercenter/upload-message-file': (upload_message_file, False),
}

def multipart(body, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    fields, files = {}, {}
    for part in body.split(b'--' + m.group(1).encode())[1:] if m else []:
        if part.startswith(b'--'):
            break
        head, _, val = part[2:].partition(b'\r\n\r\n')
        val = val[:-2] if val.endswith(b'\r\n') else val
        h = head.decode('utf-8', 'replace')
        name, fn = re.search(r'[; ]name="([^"]*)"', h), re.search(r'filename="([^"]*)"', h)
        if name and fn:
            files[name.group(1)] = (fn.group(1), val)
        elif name:
            fields[name.group(1)] = val.decode('utf-8', 'replace')
    return fields, files

class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.do_POST()

    def do_POST(self):
        url = urllib.parse.urlsplit(self.path)
        path = url.path.split('@')[0]
        if self.headers.get('Transfer-Encoding', '').lower() == 'chunked':
            body = b''
            while True:
                n = int(self.rfile.readline().split(b';')[0], 16)
                body += self.rfile.read(n)
                self.rfile.readline()
                if n == 0:
                    break
        else:
            body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        if path.startswith('/zhaopin/files/'):
            with lock:
                f = FILES.get(path.rsplit('/', 1)[-1])
            return self.reply(200 if f else 404, f[0] if f else b'not found',
                              mimetypes.guess_type(path)[0] or 'application/octet-stream')
        p = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        files, ctype = {}, self.headers.get('Content-Type', '')
        if ctype.startswith('multipart/'):
            fields, files = multipart(body, ctype)
            p.update(fields)
        elif body:
            p.update({k: v[-1] for k, v in urllib.parse.parse_qs(body.decode('utf-8', 'replace'),
                                                                   keep_blank_values=True).items()})
        m = re.fullmatch(r'/zhaopin/(.+)\.jspx', path)
        route = ROUTES.get(m.group(1)) if m else None
        if not route:
            return self.reply(404, b'{"ret":-1,"errorCode":"404","msg":"no such interface","data":null}')
        with lock:
            me = COMPANIES.get(TOKENS.get(p.get('token')))
            try:
                data, msg = route[0](p, files, me_required(me) if route[1] else me)
                out = {'ret': 0, 'errorCode': '', 'msg': msg, 'data': data}
            except Fail as e:
                out = {'ret': -1, 'errorCode': e.code, 'msg': e.msg, 'data': None}
        log(self.command, path, {k: v for k, v in p.items() if k not in ('password', 'newPwd', 'oldPwd')},
            '->', out['ret'], out['errorCode'], out['msg'])
        self.reply(200, json.dumps(out, ensure_ascii=False).encode('utf-8'))

    def reply(self, code, data, ctype='application/json;charset=UTF-8'):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *a):
        pass

if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    log('API stand-in listening on 127.0.0.1:%d' % port)
    ThreadingHTTPServer.request_queue_size = 64
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
